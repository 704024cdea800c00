/*
 * Dashboard click handler that either opens one of six multi-screen activities or shows a toast,
 * depending on a screen index and an option index fixed at construction. Each screen needs
 * optionIndex above its own cutoff. When it passes, the activity starts with the extra "key" set
 * to "Dialogue" and the fragment's alertDialog is dismissed. Otherwise a toast shows the text from
 * MainDashboardFragment.getSubscriptionScreenText for that option.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belsatec.player.Activities.MultiScreenActivity;
import com.belsatec.player.Activities.MultiScreenFiveActivity;
import com.belsatec.player.Activities.MultiScreenFourActivity;
import com.belsatec.player.Activities.MultiScreenOneActivity;
import com.belsatec.player.Activities.MultiScreenThreeActivity;
import com.belsatec.player.Activities.MultiScreenTwoActivity;
import com.belsatec.player.Fragments.MainDashboardFragment;

public final class ScreenLauncherListener implements View.OnClickListener {
    /**
     * Selects the target activity. Values 0 to 4 pick specific screens, and every other value,
     * including negatives, falls to the default branch.
     */
    public final int screenIndex;
    public final MainDashboardFragment fragment;
    /**
     * Compared with each screen's cutoff: above 3 for screens 0 and 1, above 2 for screens 2 and
     * 3, and above 1 for screen 4 and the rest.
     */
    public final int optionIndex;

    @Override
    public final void onClick(View view) {
        switch (this.screenIndex) {
            case 0: {
                MainDashboardFragment fragment = this.fragment;
                int optionIndex = this.optionIndex;
                // An optionIndex of 4 or more opens MultiScreenActivity, while 0 to 3 only show
                // the toast.
                if (optionIndex > 3) {
                    Intent intent = new Intent(fragment.requireActivity(), MultiScreenActivity.class);
                    intent.putExtra("key", "Dialogue");
                    fragment.startActivity(intent);
                    // The dialog is dismissed only after the activity has started, and alertDialog
                    // must be non-null here or this throws.
                    fragment.alertDialog.dismiss();
                    return;
                }
                Toast.makeText(fragment.requireContext(), MainDashboardFragment.getSubscriptionScreenText(fragment, optionIndex), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                MainDashboardFragment fragment = this.fragment;
                int optionIndex = this.optionIndex;
                if (optionIndex > 3) {
                    Intent intent = new Intent(fragment.requireActivity(), MultiScreenOneActivity.class);
                    intent.putExtra("key", "Dialogue");
                    fragment.startActivity(intent);
                    fragment.alertDialog.dismiss();
                    return;
                }
                Toast.makeText(fragment.requireContext(), MainDashboardFragment.getSubscriptionScreenText(fragment, optionIndex), Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                MainDashboardFragment fragment = this.fragment;
                int optionIndex = this.optionIndex;
                // For example, optionIndex 3 passes (3 > 2) and opens MultiScreenTwoActivity,
                // while 2 fails and shows the toast.
                if (optionIndex > 2) {
                    Intent intent = new Intent(fragment.requireActivity(), MultiScreenTwoActivity.class);
                    intent.putExtra("key", "Dialogue");
                    fragment.startActivity(intent);
                    fragment.alertDialog.dismiss();
                    return;
                }
                Toast.makeText(fragment.requireContext(), MainDashboardFragment.getSubscriptionScreenText(fragment, optionIndex), Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                MainDashboardFragment fragment = this.fragment;
                int optionIndex = this.optionIndex;
                if (optionIndex > 2) {
                    Intent intent = new Intent(fragment.requireActivity(), MultiScreenThreeActivity.class);
                    intent.putExtra("key", "Dialogue");
                    fragment.startActivity(intent);
                    fragment.alertDialog.dismiss();
                    return;
                }
                Toast.makeText(fragment.requireContext(), MainDashboardFragment.getSubscriptionScreenText(fragment, optionIndex), Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                MainDashboardFragment fragment = this.fragment;
                int optionIndex = this.optionIndex;
                // This is the lowest cutoff: any optionIndex of 2 or more opens
                // MultiScreenFourActivity.
                if (optionIndex > 1) {
                    Intent intent = new Intent(fragment.requireActivity(), MultiScreenFourActivity.class);
                    intent.putExtra("key", "Dialogue");
                    fragment.startActivity(intent);
                    fragment.alertDialog.dismiss();
                    return;
                }
                Toast.makeText(fragment.requireContext(), MainDashboardFragment.getSubscriptionScreenText(fragment, optionIndex), Toast.LENGTH_SHORT).show();
                return;
            }
            // Screen index 5, or any value outside 0 to 4, opens MultiScreenFiveActivity with the
            // same cutoff as screen 4.
            default: {
                MainDashboardFragment fragment = this.fragment;
                int optionIndex = this.optionIndex;
                if (optionIndex > 1) {
                    Intent intent = new Intent(fragment.requireActivity(), MultiScreenFiveActivity.class);
                    intent.putExtra("key", "Dialogue");
                    fragment.startActivity(intent);
                    fragment.alertDialog.dismiss();
                    return;
                }
                Toast.makeText(fragment.requireContext(), MainDashboardFragment.getSubscriptionScreenText(fragment, optionIndex), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Arguments arrive as fragment, option, screen, which differs from the field order, so
     * swapping option and screen changes both the activity and the cutoff.
     */
    public ScreenLauncherListener(MainDashboardFragment mainDashboardFragment, int option, int screen) {
        this.screenIndex = screen;
        this.fragment = mainDashboardFragment;
        this.optionIndex = option;
    }
}
