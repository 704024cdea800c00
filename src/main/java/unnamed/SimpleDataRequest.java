/*
 * Sends a Volley request with no body and turns the answer into a JSONObject, decoding the raw
 * bytes as UTF-8 and ignoring any charset in the headers. Text that does not parse as a JSON
 * object is handed to the error listener as a ParseError.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Request for a JSON object answer, read as UTF-8 whatever charset the server names.
 */
public final class SimpleDataRequest extends JsonRequest<JSONObject> {
    public SimpleDataRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cache entry is built from the response headers, so Volley's cache rules still
            // apply to this answer.
            return Response.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // A body that is not a JSON object, such as a JSON array or an HTML error page,
            // arrives here instead of at the success listener.
            return Response.error(new ParseError(e));
        }
    }
}
