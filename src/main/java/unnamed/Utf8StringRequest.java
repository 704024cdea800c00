/*
 * A StringRequest that decodes the response body as UTF-8 whatever charset the headers declare,
 * and still builds its cache entry from the response headers.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

public class Utf8StringRequest
extends StringRequest {
    public Utf8StringRequest(int n, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(n, url, listener, errorListener);
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse networkResponse) {
        String string2;
        try {
            // Decoding through a Charset replaces malformed bytes instead of throwing.
            string2 = new String(networkResponse.data, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // The fallback decodes the same bytes with the platform's default charset.
            string2 = new String(networkResponse.data);
        }
        return Response.success(string2, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
