/*
 * Handles the reply to an account-refresh request sent through Volley. onResponse parses the JSON
 * body and formats the expiry and creation dates. It then stores every user and server field
 * through PrefsHolder and has the activity redraw its account details. onErrorResponse shows a
 * toast for a failed request. Both paths, including a reply that fails to parse, end by clearing
 * the activity's refreshing flag and calling setRefreshing(false).
 */
package unnamed;

import android.text.format.DateFormat;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.AccountInfoActivity;
import com.belsatec.player.R;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 账号信息页刷新请求的响应与错误处理类
 */
 public final class AccountInfoResponseHandler  implements Response.Listener, Response.ErrorListener{

    /**
     * 所属的账号信息页面
     */
    public final AccountInfoActivity activity;

    public AccountInfoResponseHandler(final AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        // A failed request reaches here instead of onResponse, so the refresh state is reset the
        // same way as in onResponse's finally block.
        volleyError.printStackTrace();
        Toast.makeText(this.activity, this.activity.getString(R.string.account_failed_refresh), Toast.LENGTH_SHORT).show();
        this.activity.refreshing = false;
        this.activity.setRefreshing(false);
    }

    @Override
    public void onResponse(final Object o) {
        try {
            // The listener is untyped, so the body is cast to String; a non-String body, a missing
            // key or malformed JSON all land in the catch below and show the parse-failure toast.
            final JSONObject jsonObject = new JSONObject((String)o);
            final JSONObject object = jsonObject.getJSONObject("user_info");
            final String string = object.getString("status");
            final String string2 = object.getString("exp_date");
            final String string3 = object.getString("is_trial");
            final String string4 = object.getString("active_cons");
            final String string5 = object.getString("created_at");
            final String string6 = object.getString("max_connections");
            final String string7 = object.getString("username");
            final String string8 = object.getString("password");
            final String string9 = object.getString("message");
            final String string10 = object.getString("auth");
            final String stringinfo = string;
            final String string11 = string2;
            String string12;
            // exp_date has three cases: "Unlimited" in any letter case shows the localized
            // unlimited text, "null" or an empty string shows the no-expiry text, and anything
            // else is read as Unix seconds.
            if (string11.equalsIgnoreCase("Unlimited")) {
                string12 = this.activity.getString(R.string.unlimited);
            }
            else if (string11.equalsIgnoreCase("null") || string11.isEmpty()) {
                string12 = this.activity.getString(R.string.account_no_expiry);
            }
            else {
                final Calendar expDate = Calendar.getInstance(Locale.ENGLISH);
                // Calendar takes milliseconds, so seconds are multiplied by 1000, e.g. "3600"
                // becomes 3600000; a non-numeric value throws NumberFormatException into the
                // catch.
                expDate.setTimeInMillis(Long.parseLong(string11) * 1000L);
                string12 = DateFormat.format("MMMM dd, yyyy", expDate).toString();
            }
            final Calendar createdAt = Calendar.getInstance(Locale.ENGLISH);
            // Unlike exp_date, created_at has no special cases, so "null" or an empty string here
            // fails and the whole refresh counts as a parse failure.
            createdAt.setTimeInMillis(Long.parseLong(string5) * 1000L);
            final String string14 = DateFormat.format("MMMM dd, yyyy", createdAt).toString();
            final JSONObject jsonObject2 = jsonObject.getJSONObject("server_info");
            final String string15 = jsonObject2.getString("url");
            final String string16 = jsonObject2.getString("port");
            final String string17 = jsonObject2.getString("https_port");
            final String string18 = jsonObject2.getString("server_protocol");
            final String string19 = jsonObject2.getString("rtmp_port");
            final String string20 = jsonObject2.getString("timezone");
            final String string21 = jsonObject2.getString("timestamp_now");
            final String string22 = jsonObject2.getString("time_now");
            // Every field is read and formatted before this call, so a bad reply leaves the stored
            // login info untouched.
            PrefsHolder.getInstance(this.activity).saveLoginInfo(string7, string8, string9, string10, stringinfo, string12, string3, string4, string14, string6, string15, string16, string17, string18, string19, string20, string21, string22);
            this.activity.populateAccountInfo();
            Toast.makeText(this.activity, this.activity.getString(R.string.account_status_refreshed), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity, this.activity.getString(R.string.account_failed_parse), Toast.LENGTH_SHORT).show();
        }
        finally {
            this.activity.refreshing = false;
            this.activity.setRefreshing(false);
        }
    }
}
