package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belsatec.player.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * Subscription expiry notices shown as in-app dialogs (no system
 * notifications). Driven by the {@code exp_date} pref, which is parsed here
 * with the patterns in {@link #DATE_FORMATS}.
 *
 * Tiering (days of runway, amber before red):
 *   - More than 3 days left  → no notice (stays out of the way).
 *   - 3 days left or fewer   → warning dialog, on the Dashboard only, shown
 *                              once per app session.
 *   - Expired (0 days left)  → red dialog on Dashboard / Live / Movies /
 *                              Series, once per screen type per app session.
 *
 * Call {@link #showNotice} once a screen is visible; the dialog is a no-op if
 * not applicable.
 */
public abstract class SubscriptionNotices {

    /** Date patterns tried in turn on the {@code exp_date} value. */
    public static final String[] DATE_FORMATS = {"", "", ""};

    /**
     * Days-remaining threshold for the warning. At or below
     * {@link #WARN_THRESHOLD} a (dismissible) warning appears on the
     * dashboard; at 0 days (expired) the red dialog appears. Anything above
     * stays silent.
     */
    private static final long WARN_THRESHOLD = 3;

    /** Screen categories used to scope the once-per-session dedupe. */
    public static final int SCREEN_DASHBOARD = 1;
    public static final int SCREEN_LIVE = 2;
    public static final int SCREEN_MOVIES = 3;
    public static final int SCREEN_SERIES = 4;

    /** Once-per-app-session dedupe so a notice doesn't nag on every return. */
    public static final HashSet<String> shownNotices = new HashSet<>();

    /**
     * Parse a raw {@code exp_date} value into epoch millis.
     * Returns 0 when the value is blank, unlimited, or unparseable (the caller
     * treats 0 as "no expiry known" and shows nothing).
     */
    public static long parseExpiry(String raw) {
        if (raw == null) return 0;
        String date = raw.trim();
        if (date.isEmpty()
                || date.equalsIgnoreCase("Unlimited")
                || date.equalsIgnoreCase("No Expiry")
                || date.equalsIgnoreCase("null")) {
            return 0;
        }
        for (String pattern : DATE_FORMATS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
                Date d = sdf.parse(date);
                if (d != null) return d.getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Show the subscription notice for {@code screen} if applicable. Safe to
     * call repeatedly and on lifecycle callbacks — it self-dedupes per session.
     */
    public static void showNotice(final Activity activity, final int screen) {
        if (activity == null || activity.isFinishing()) return;

        long expiry = 0;
        try {
            String raw = PrefsHolder.getInstance(activity).prefs
                    .getString("exp_date", "");
            expiry = parseExpiry(raw);
        } catch (Exception ignored) {
        }
        if (expiry <= 0) return; // unknown / unlimited → stay silent

        long daysLeft = (long) Math.ceil((expiry - System.currentTimeMillis())
                / (double) (24L * 60L * 60L * 1000L));
        // daysLeft <= 0 means already expired.
        boolean expired = daysLeft <= 0;

        // Warning band (amber, dashboard only) vs expired/red band.
        boolean isWarning = !expired && screen == SCREEN_DASHBOARD && daysLeft <= WARN_THRESHOLD;
        // Above the warning threshold or off the dashboard → no notice at all.
        if (!expired && !isWarning) return;

        String screenKey;
        switch (screen) {
            case SCREEN_DASHBOARD:
                screenKey = "DASHBOARD";
                break;
            case SCREEN_LIVE:
                screenKey = "LIVE";
                break;
            case SCREEN_MOVIES:
                screenKey = "MOVIES";
                break;
            case SCREEN_SERIES:
                screenKey = "SERIES";
                break;
            default:
                throw null;
        }

        // Distinct once-per-session key per severity so the warning and a
        // later expiry each surface once on the same screen.
        String dedupeKey = (expired ? "expired:" : "warn:") + screenKey;
        if (!shownNotices.add(dedupeKey)) return; // already shown this session

        final Dialog dialog = new Dialog(activity, R.style.DarkDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_subscription_notice);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);

        TextView title = dialog.findViewById(R.id.sub_notice_title);
        TextView body = dialog.findViewById(R.id.sub_notice_body);
        TextView date = dialog.findViewById(R.id.sub_notice_date);
        View accent = dialog.findViewById(R.id.sub_notice_accent);
        Button okBtn = dialog.findViewById(R.id.sub_notice_ok);

        if (expired) {
            if (title != null) title.setText(activity.getString(R.string.sub_notice_expired_title));
            if (body != null) body.setText(activity.getString(R.string.sub_notice_expired_body));
            if (accent != null) accent.setBackgroundResource(R.color.palette_red_500);
        } else { // isWarning
            Resources resources = activity.getResources();
            String daysText = resources.getQuantityString(
                    R.plurals.acct_days_left, (int) daysLeft, (int) daysLeft);
            if (title != null)
                title.setText(activity.getString(R.string.sub_notice_expiring_title));
            if (body != null)
                body.setText(activity.getString(R.string.sub_notice_expiring_body, daysText));
            if (accent != null) accent.setBackgroundResource(R.color.palette_amber_400);
        }
        DateFormat outFmt = DateFormat
                .getDateInstance(DateFormat.LONG, Locale.getDefault());
        if (date != null) {
            date.setText(activity.getString(R.string.sub_notice_expires_on, outFmt.format(new Date(expiry)))
                    + "\n" + activity.getString(R.string.sub_notice_contact));
        }

        if (okBtn != null) {
            okBtn.setOnClickListener(new DialogCancelListener(dialog, 15));
            okBtn.setFocusableInTouchMode(AppUtils2.loading);
            okBtn.requestFocus();
        }

        try {
            dialog.show();
        } catch (Exception e) {
            // Never let a notice break the screen it decorates.
        }
    }
}
