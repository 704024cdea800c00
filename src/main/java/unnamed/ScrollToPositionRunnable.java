/*
 * Runnable holding one int and one target object; when run, it performs one of ten small UI
 * actions chosen by kind. The actions include scrolling or focusing a list item at that position,
 * showing an auto-mapped count toast, updating a label, and hiding a loader. The others set an
 * interpolation mode or cap a scroll view's height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.R;

public final class ScrollToPositionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.value;
        // The value is boxed once as the format argument shared by the three toast cases.
        Object[] formatArgs = {i};
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((EpgCategoryActivity) obj).epgDetailsRecycler.scrollToPosition(i);
                return;
            case 1:
                // Cases 1 to 3 differ only in which callback type holds the EpgSourcesActivity;
                // each shows the same epg_auto_mapped message with the value filled in, for a long
                // duration.
                Toast.makeText((EpgSourcesActivity) ((ImportCallback) obj).activity, ((EpgSourcesActivity) ((ImportCallback) obj).activity).getString(R.string.epg_auto_mapped, formatArgs), Toast.LENGTH_LONG).show();
                return;
            case 2:
                Toast.makeText((EpgSourcesActivity) ((EpgReloadCallback) obj).target, ((EpgSourcesActivity) ((EpgReloadCallback) obj).target).getString(R.string.epg_auto_mapped, formatArgs), Toast.LENGTH_LONG).show();
                return;
            case 3:
                Toast.makeText((EpgSourcesActivity) ((PlayerEngineHandler) obj).target, ((EpgSourcesActivity) ((PlayerEngineHandler) obj).target).getString(R.string.epg_auto_mapped, formatArgs), Toast.LENGTH_LONG).show();
                return;
            // The label receives the value as decimal text, e.g. 42 becomes "42".
            case 4:
                ((MovieSyncTask) obj).owner.label.setValue(String.valueOf(i));
                return;
            case 5:
                // The holder is null when the item at that position currently has no laid-out
                // view; then nothing is focused.
                RecyclerView.ViewHolder holder = ((MovieStreamActivity) obj).categoryRecycler.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    // Making the item focusable in touch mode first lets requestFocus succeed
                    // while the device is in touch mode.
                    holder.itemView.setFocusableInTouchMode(true);
                    holder.itemView.requestFocus();
                    return;
                }
                return;
            case 6:
                ((StreamsResponseListener) obj).activity.loaderProgress.setVisibility(View.GONE);
                ((StreamsResponseListener) obj).activity.onStreamsLoaded(i);
                // An exception while notifying a change to the first four items is swallowed; the
                // loader hide and onStreamsLoaded steps have already run.
                try {
                    ((StreamsResponseListener) obj).activity.categoryAdapter.notifyItemRangeChanged(0, 4);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 7:
                ((AppUtils4) obj).setInterpolationMode(i);
                return;
            case 8:
                // Same focus step as case 5, applied to the series category list.
                RecyclerView.ViewHolder categoryHolder = ((SeriesCategoryActivity) obj).categoryRecycler.findViewHolderForAdapterPosition(i);
                if (categoryHolder != null) {
                    categoryHolder.itemView.setFocusableInTouchMode(true);
                    categoryHolder.itemView.requestFocus();
                    return;
                }
                return;
            default:
                int defaultMode = SettingActivity.DEFAULT_MODE;
                ScrollView scrollView = (ScrollView) obj;
                // The height only shrinks: a view of height 800 with value 600 is set to 600,
                // while one already at or below 600 is left alone.
                if (scrollView.getHeight() > i) {
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                    layoutParams.height = i;
                    scrollView.setLayoutParams(layoutParams);
                    return;
                }
                return;
        }
    }

    public ScrollToPositionRunnable(int inputValue, int taskKind, Object targetObject) {
        this.kind = taskKind;
        this.target = targetObject;
        this.value = inputValue;
    }
}
