package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.EpgSource;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One Runnable for several small steps; kind picks the step and how first, second and third are
 * cast:
 * 0 builds the theme background (second = image url, third = weak view) and sets it on the view;
 * 2 fetches the branding images into the image cache (second = logo, third = background);
 * 3 shows a channel's upcoming programmes on the live screen (second = list, third = channel);
 * 8 shows a channel's guide on the EPG screen (second = items, third = channel);
 * 9 closes the progress dialog and reloads the guide of the refreshed source;
 * 11 shows the channels of an EPG source (second = items, third = source);
 * 16 shows the full text of a focused card as a tooltip (first = text view, second = card);
 * 17 loads the latest-items requests once the categories are in (second = requests, third = done);
 * 18 applies the remote config parts once, after the last part or the timeout.
 */
public final class TaskDispatcher2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public TaskDispatcher2(Object first, Object second, int kind, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /**
     * Same as the other constructor; only the position of kind differs.
     */
    public TaskDispatcher2(Object first, Object second, Object third, int kind) {
        this(first, second, kind, third);
    }

    @Override
    public void run() {
        switch (kind) {
            // Must run off the main thread, because Glide's blocking get() refuses to run on it.
            case 0: {
                Context context = (Context) first;
                String image = (String) second;
                try {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    Bitmap bitmap = Glide.with(context).asBitmap().load(image)
                            .submit(metrics.widthPixels, metrics.heightPixels).get();
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // All four cache fields change under one lock, so a reader holding it never
                    // sees a drawable with another key or size.
                    synchronized (LayoutHelper.class) {
                        LayoutHelper.cachedBackground = drawable;
                        LayoutHelper.cachedKey = image;
                        LayoutHelper.cachedWidth = metrics.widthPixels;
                        LayoutHelper.cachedHeight = metrics.heightPixels;
                    }
                    // Hands the drawable to kind 1 on the main thread; third must be a
                    // WeakReference to the target view.
                    LayoutHelper.mainHandler.post(new TaskDispatcher2(third, drawable, 1, null));
                } catch (Exception e) {
                    // A failed load leaves both the cache and the view unchanged.
                    Log.w("LayoutHelper", "background image failed: " + e.getMessage());
                }
                return;
            }
            case 1: {
                // The view may have been collected by now; then nothing is set.
                View view = (View) ((WeakReference<?>) first).get();
                if (view != null) {
                    view.setBackground((BitmapDrawable) second);
                }
                return;
            }
            case 2: {
                Context context = (Context) first;
                // Blocking downloads, one after the other; a failing or empty url does not stop
                // the other one.
                for (Object url : new Object[]{second, third}) {
                    if (url != null && !((String) url).isEmpty()) {
                        try {
                            Glide.with(context).downloadOnly().load(url).submit().get();
                        } catch (Exception e) {
                            Log.w("SplashActivity", "branding image failed: " + e.getMessage());
                        }
                    }
                }
                return;
            }
            case 3:
                ((ChannelLiveActivity) first).showEpgList((String) third, (ArrayList) second);
                return;
            case 8: {
                EpgCategoryActivity activity = (EpgCategoryActivity) first;
                ArrayList items = (ArrayList) second;
                activity.loader.setVisibility(View.GONE);
                // An empty guide shows the empty state but still fills the catch-up days.
                if (items.isEmpty()) {
                    RecyclerViewSetup.showEmptyState(activity.epgDetailsRecycler, activity.noRecordText);
                }
                activity.showCatchupDays(items);
                activity.reloadEpgButton.setVisibility(activity.isEpgSourceStale((String) third) ? View.VISIBLE : View.GONE);
                return;
            }
            case 9:
                ((ProgressDialog) second).dismiss();
                ((ChooserConfigBuilder) first).loadEpg((EpgSource) third);
                return;
            case 11:
                ((EpgSourcesActivity) first).showChannelList((EpgSource) third, (ArrayList) second);
                return;
            case 16: {
                TextView anchor = (TextView) first;
                View card = (View) second;
                // The card may have lost focus, or the anchor left its window, while this waited;
                // a popup needs a window token.
                if (!card.hasFocus() || anchor.getWindowToken() == null) return;
                TextView label = new TextView(anchor.getContext());
                label.setText((String) third);
                label.setTextColor(Color.WHITE);
                // Alpha 0xE0 is 224 of 255, so the gray is about 88% opaque.
                label.setBackgroundColor(0xE0202020);
                label.setPadding(16, 8, 16, 8);
                PopupWindow popup = new PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.showAsDropDown(anchor);
                // Kept in PopupHolder so other code can close the popup later.
                PopupHolder.popupWindow = popup;
                return;
            }
            case 17:
                ((SplashActivity) first).loadParallel((List<String[]>) second, (Runnable) third);
                return;
            // Handles kind 18 and every kind not listed above.
            default: {
                SplashActivity activity = (SplashActivity) first;
                // The timeout and the last part may both run this; only the first to set the flag
                // goes on.
                if (!((AtomicBoolean) second).compareAndSet(false, true)) return;
                Map<String, String> parts = (Map<String, String>) third;
                String appData = parts.get("app_data");
                // Without app_data, the other parts are ignored and the config is fetched from
                // Firebase instead.
                if (appData == null || appData.isEmpty()) {
                    activity.fetchFirebaseConfig();
                    return;
                }
                activity.applyRemoteConfig(appData, parts.get("vpn_profiles"), parts.get("wireguard_profiles"),
                        parts.get("proxies_profiles"), parts.get("ikev2_profiles"), parts.get("version_history"));
            }
        }
    }
}
