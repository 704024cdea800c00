package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.belsatec.player.Activities.CatchUpActivity;

/**
 * One sort choice of the catch-up sort dialog: checking it unchecks the other two and keeps its
 * name (index 0 Normal, 1 A-Z, 2 Z-A) as the choice to save.
 */
public final class SortOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The order must match the index given to each of the three listeners.
     */
    public static final String[] CHOICES = {"Normal", "A-Z", "Z-A"};
    public final CatchUpActivity activity;
    public final RadioButton first;
    public final RadioButton second;
    public final int index;

    public SortOptionCheckListener(CatchUpActivity activity, RadioButton first, RadioButton second, int index) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking is ignored, so clearing the other two buttons does not overwrite the choice.
        if (isChecked) {
            first.setChecked(false);
            second.setChecked(false);
            // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            activity.searchQuery = CHOICES[index];
        }
    }
}
