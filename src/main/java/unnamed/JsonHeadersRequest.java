/*
 * Volley string request that sends JSON Accept and Content-Type headers and turns an empty
 * response body into a successful null result instead of parsing it.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public final class JsonHeadersRequest extends Utf8StringRequest {
   @Override
   public final Map getHeaders() {
      // A new map is built on each call; no headers from the superclass are merged in.
      Map headers = new HashMap();
      headers.put("Accept", "application/json");
      headers.put("Content-Type", "application/json");
      return headers;
   }

   @Override
   public final Response parseNetworkResponse(NetworkResponse response) {
      byte[] data = response.data;
      Object result;
      // A null or zero-length body gives Response.success(null, ...) with cache headers still
      // parsed, so the listener receives null; any other body goes to the superclass parser.
      if (data != null && data.length != 0) {
         result = super.parseNetworkResponse(response);
      } else {
         result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
      }

      return (Response)result;
   }

   public JsonHeadersRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
      super(method, url, listener, errorListener);
   }
}
