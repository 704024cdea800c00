/*
 * A Volley request that sends its own URL and method but takes its body, content type, headers and
 * priority from a delegate request on every call. It never produces a usable result: parsing
 * always returns an error and delivering a response does nothing.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public final class RedirectRequest
extends Request<Void> {
    public final Request<?> delegate;
    public final String url;

    public RedirectRequest(Request<?> request, String url, int n) {
        // No error listener is registered, so failures of this request are not reported through a
        // listener of its own.
        super(n, url, (Response.ErrorListener)null);
        this.delegate = request;
        this.url = url;
    }

    @Override
    public final void deliverResponse(Void response) {
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        // Read from the delegate on each call rather than copied, so later changes to the
        // delegate's body are sent too.
        return this.delegate.getBody();
    }

    @Override
    public final String getBodyContentType() {
        return this.delegate.getBodyContentType();
    }

    @Override
    public final Map getHeaders() throws AuthFailureError {
        return this.delegate.getHeaders();
    }

    @Override
    public final Request.Priority getPriority() {
        return this.delegate.getPriority();
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        // Any response is turned into a VolleyError with this message, so no successful result is
        // produced or delivered.
        return Response.error(new VolleyError("RedirectRequest is transport-only"));
    }
}
