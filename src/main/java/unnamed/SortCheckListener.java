package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.belsatec.player.Activities.ChannelLiveActivity;

/**
 * A radio button of the live sort dialog: checking it unchecks the other two and picks its sort,
 * 0 "Normal", 1 "A-Z", 2 "Z-A", saved when the dialog's save button is pressed.
 */
public final class SortCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChannelLiveActivity activity;
    public final RadioButton other;
    public final RadioButton otherSecond;
    public final int sort;

    public SortCheckListener(ChannelLiveActivity activity, RadioButton other, RadioButton otherSecond, int sort) {
        this.activity = activity;
        this.other = other;
        this.otherSecond = otherSecond;
        this.sort = sort;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking also fires this listener, including when another button clears this one;
        // returning here keeps that from changing the sort.
        if (!checked) {
            return;
        }
        other.setChecked(false);
        otherSecond.setChecked(false);
        // Any sort other than 0 or 1 gives "Z-A".
        activity.liveSort = sort == 0 ? "Normal" : sort == 1 ? "A-Z" : "Z-A";
    }
}
