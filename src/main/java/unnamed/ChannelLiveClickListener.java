/*
 * Handles clicks on the live channel screen through one listener class whose action id, fixed at
 * construction, picks the branch run against the activity. Several branches open dialogs and wire
 * their buttons to new instances of this class with other ids: 3 leads to 6 and 7, 5 leads to 20
 * and 21, and 10 leads to 12. Other branches navigate, sort the channel list, switch the player in
 * and out of fullscreen, open the track selection dialog or clear stored login data. The
 * activity's fields carry the shared state that these branches read and write, so a dialog field
 * must have been set by its opening branch before a closing branch dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;
import com.belsatec.player.track_selection_dialog.TrackSelectionDialog;

import java.util.Collections;

public final class ChannelLiveClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 21 have their own branches; any other value, including negatives, runs the default
     * branch that toggles the two side views.
     */
    public final int action;
    public final ChannelLiveActivity activity;

    public ChannelLiveClickListener(ChannelLiveActivity activity, int actionId) {
        this.action = actionId;
        this.activity = activity;
    }

    // The action id selects which click handler of the live channel screen runs.
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        final ChannelLiveActivity activity = this.activity;
        switch (this.action) {
            case 0:
                Intent dashboardIntent = new Intent(activity, NewDashboardActivity.class);
                activity.startActivity(dashboardIntent);
                return;
            // Ids 1 and 2 run the same steps: restart at the splash screen flagged as coming from
            // login, then finish this activity and those below it that share its affinity.
            case 1:
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("isFromLogin", true);
                activity.startActivity(intent);
                activity.finishAffinity();
                return;
            case 2:
                Intent lguLogout = new Intent(activity, SplashActivity.class);
                lguLogout.putExtra("isFromLogin", true);
                activity.startActivity(lguLogout);
                activity.finishAffinity();
                return;
            case 3:
                String str = ChannelLiveActivity.TAG;
                activity.getClass();
                // The choice is read from preferences each time the dialog opens, defaulting to
                // Normal, so the radio state starts from the last saved value.
                activity.liveSort = SharedPrefsProvider.getInstance(activity).prefs.getString("liveSort", "Normal");
                activity.sortDialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                activity.sortDialog.setContentView(R.layout.sort_layout);
                // The dialog takes 95% of the screen in each direction, truncated to int; a 1920
                // by 1080 display gives 1824 by 1026.
                int dialogWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95d);
                int dialogHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95d);
                activity.sortDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.sortDialog.getWindow().setLayout(dialogWidth, dialogHeight);
                // Back cannot cancel the dialog unless the global loading flag is set, in which
                // case it becomes cancelable.
                activity.sortDialog.setCancelable(false);
                if (AppUtils2.loading) {
                    activity.sortDialog.setCancelable(true);
                }
                Button btn_save = (Button) activity.sortDialog.findViewById(R.id.bt_save_password);
                RadioButton rb_normal = (RadioButton) activity.sortDialog.findViewById(R.id.rb_normal);
                RadioButton rb_a_z = (RadioButton) activity.sortDialog.findViewById(R.id.rb_atoz);
                RadioButton rb_z_a = (RadioButton) activity.sortDialog.findViewById(R.id.rb_ztoa);
                RadioButton rbChannelLastAdded = (RadioButton) activity.sortDialog.findViewById(R.id.rb_lastadded);
                RadioButton rbChannelAsc = (RadioButton) activity.sortDialog.findViewById(R.id.rb_channel_asc);
                RadioButton rbChannelDesc = (RadioButton) activity.sortDialog.findViewById(R.id.rb_channel_desc);
                // The layout's last-added and channel-number options are hidden, leaving only the
                // three name-based orders.
                rbChannelLastAdded.setVisibility(View.GONE);
                rbChannelAsc.setVisibility(View.GONE);
                rbChannelDesc.setVisibility(View.GONE);
                rb_normal.setText(activity.getString(R.string.sort_server_order));
                Button btn_close = (Button) activity.sortDialog.findViewById(R.id.bt_close);
                // A stored value other than these three leaves no radio button checked.
                if (activity.liveSort.equals("Normal")) {
                    rb_normal.setChecked(true);
                } else if (activity.liveSort.equals("A-Z")) {
                    rb_a_z.setChecked(true);
                } else if (activity.liveSort.equals("Z-A")) {
                    rb_z_a.setChecked(true);
                }
                // Each radio gets a listener holding the other two buttons and its own index, 0
                // for Normal, 1 for A-Z and 2 for Z-A.
                rb_normal.setOnCheckedChangeListener(new SortCheckListener(activity, rb_a_z, rb_z_a, 0));
                rb_a_z.setOnCheckedChangeListener(new SortCheckListener(activity, rb_normal, rb_z_a, 1));
                rb_z_a.setOnCheckedChangeListener(new SortCheckListener(activity, rb_a_z, rb_normal, 2));
                activity.sortDialog.show();
                // Save runs id 6 and Close runs id 7 against the same activity.
                btn_save.setOnClickListener(new ChannelLiveClickListener(activity, 6));
                btn_close.setOnClickListener(new ChannelLiveClickListener(activity, 7));
                return;
            case 4:
                Intent settingsIntent = new Intent(activity, SettingActivity.class);
                activity.startActivity(settingsIntent);
                return;
            case 5:
                String str2 = ChannelLiveActivity.TAG;
                activity.getClass();
                activity.logoutDialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                activity.logoutDialog.setContentView(R.layout.custom_logout_dilogue);
                int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95d);
                int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95d);
                activity.logoutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.logoutDialog.getWindow().setLayout(width, height);
                activity.logoutDialog.setCancelable(false);
                if (AppUtils2.loading) {
                    activity.logoutDialog.setCancelable(true);
                }
                Button btn_yes = (Button) activity.logoutDialog.findViewById(R.id.btn_yes);
                Button btn_no = (Button) activity.logoutDialog.findViewById(R.id.btn_no);
                activity.logoutDialog.show();
                btn_yes.setOnClickListener(new ChannelLiveClickListener(activity, 20));
                btn_no.setOnClickListener(new ChannelLiveClickListener(activity, 21));
                return;
            case 6:
                // Normal, A-Z and Z-A map to comparator codes 6, 7 and 8; each sorts the channel
                // list in place and then refreshes the adapter. Any other value only dismisses the
                // dialog, yet it is still saved below.
                if (activity.liveSort.equals("Normal")) {
                    Collections.sort(activity.channels, new SortComparator(6));
                    activity.streamAdapter.notifyDataSetChanged();
                    activity.sortDialog.dismiss();
                } else if (activity.liveSort.equals("A-Z")) {
                    Collections.sort(activity.channels, new SortComparator(7));
                    activity.streamAdapter.notifyDataSetChanged();
                    activity.sortDialog.dismiss();
                } else if (activity.liveSort.equals("Z-A")) {
                    Collections.sort(activity.channels, new SortComparator(8));
                    activity.streamAdapter.notifyDataSetChanged();
                    activity.sortDialog.dismiss();
                } else {
                    activity.sortDialog.dismiss();
                }
                // Persisting in every branch lets the next opening of the sort dialog start from
                // this choice.
                SharedPrefsProvider.getInstance(activity).setLiveSort(activity.liveSort);
                return;
            case 7:
                // Close only dismisses; the stored sort setting is left as it was.
                activity.sortDialog.dismiss();
                return;
            case 8:
                activity.startActivity(new Intent(activity, NewDashboardActivity.class));
                return;
            case 9:
                // Finishes this activity and those below it sharing its affinity without starting
                // another screen.
                activity.finishAffinity();
                return;
            case 10:
                String str3 = ChannelLiveActivity.TAG;
                activity.getClass();
                // Unlike the sort and logout dialogs, cancelability is left at the dialog default,
                // and key presses go to a key listener with id 1.
                activity.feedbackDialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                activity.feedbackDialog.setContentView(R.layout.feedback_reasons);
                int width2 = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95d);
                int height2 = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95d);
                activity.feedbackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.feedbackDialog.getWindow().setLayout(width2, height2);
                ReasonsAdapter reasonsAdapter = new ReasonsAdapter(activity, AppUtils2.channelFeedbackReasons, activity);
                ((RecyclerView) activity.feedbackDialog.findViewById(R.id.reasonsRecycler)).setAdapter(reasonsAdapter);
                // Clicking the background view runs id 12, which dismisses this feedback dialog.
                activity.feedbackDialog.setOnKeyListener(new ChannelLiveKeyListener(activity, 1));
                activity.feedbackDialog.findViewById(R.id.bgView).setOnClickListener(new ChannelLiveClickListener(activity, 12));
                activity.feedbackDialog.show();
                return;
            case 11:
                // After closing the reason dialog, focus returns to the view held by the dialog
                // host, but only when that view exists and the loading flag is set.
                activity.reasonDialog.dismiss();
                if (DialogHost.focusView != null && AppUtils2.loading) {
                    DialogHost.focusView.setFocusableInTouchMode(true);
                    DialogHost.focusView.requestFocus();
                    return;
                }
                return;
            case 12:
                activity.feedbackDialog.dismiss();
                return;
            case 13:
                // Leaves fullscreen. The header is shown whenever hidden, but every later step
                // runs only when the list container is hidden, so a second call after the layout
                // is restored changes nothing else.
                if (activity.headerView.getVisibility() == View.GONE) {
                    activity.headerView.setVisibility(View.VISIBLE);
                }
                if (activity.listContainer.getVisibility() == View.GONE) {
                    activity.listContainer.setVisibility(View.VISIBLE);
                    activity.sideContainer.setVisibility(View.VISIBLE);
                    activity.infoContainer.setVisibility(View.VISIBLE);
                    activity.refreshLayout();
                    View view = activity.paddedView;
                    if (view != null && activity.savedPadding != null) {
                        // savedPadding is read in setPadding's order, left, top, right, bottom;
                        // with no saved values or no padded view the padding stays as id 14 left
                        // it, all zero.
                        view.setPadding(activity.savedPadding[0], activity.savedPadding[1], activity.savedPadding[2], activity.savedPadding[3]);
                    }
                    Drawable drawable2 = activity.savedBackground;
                    if (drawable2 != null) {
                        activity.playerContainer.setBackground(drawable2);
                    }
                    // With a null player view the controller, overlay, bottom bar and focus steps
                    // are all skipped.
                    if (activity.playerView != null) {
                        activity.playerView.setControllerHideOnTouch(false);
                        activity.playerView.setControllerAutoShow(false);
                        activity.playerView.hideController();
                        activity.fullscreenOverlay.setVisibility(View.GONE);
                        activity.bottomContainer.setVisibility(View.VISIBLE);
                        if (AppUtils2.loading && DialogHost.focusView != null) {
                            DialogHost.focusView.setFocusableInTouchMode(true);
                            DialogHost.focusView.requestFocus();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 14:
                // Enters fullscreen, the reverse of id 13: the controller shows on its own and
                // hides on touch, all surrounding panels are hidden and padding is cleared.
                activity.playerView.setControllerAutoShow(true);
                activity.playerView.setControllerHideOnTouch(true);
                activity.fullscreenOverlay.setVisibility(View.VISIBLE);
                activity.sideContainer.setVisibility(View.GONE);
                activity.headerView.setVisibility(View.GONE);
                activity.infoContainer.setVisibility(View.GONE);
                activity.listContainer.setVisibility(View.GONE);
                activity.bottomContainer.setVisibility(View.GONE);
                View paddedView = activity.paddedView;
                if (paddedView != null) {
                    paddedView.setPadding(0, 0, 0, 0);
                }
                // -16777216 is 0xFF000000, an opaque black ARGB color, so the player area has a
                // solid backdrop once the panels are gone.
                activity.playerContainer.setBackgroundColor(-16777216);
                activity.refreshLayout();
                return;
            case 15:
                // Only a fully visible controller is hidden; a partly shown one is shown fully.
                if (activity.playerView.isControllerFullyVisible()) {
                    activity.playerView.hideController();
                    return;
                } else {
                    activity.playerView.showController();
                    return;
                }
            case 16:
                String str4 = ChannelLiveActivity.TAG;
                activity.handlePrimaryAction();
                return;
            case 17:
                String str5 = ChannelLiveActivity.TAG;
                activity.handleSecondaryAction();
                return;
            case 18:
                // Without a track selector, or without mapped track info, the click does nothing.
                MappingTrackSelector mappingTrackSelector = activity.trackSelector;
                if (mappingTrackSelector != null) {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mappingTrackSelector.getCurrentMappedTrackInfo();
                    boolean hasTracks = false;
                    if (mappedTrackInfo != null) {
                        int rendererIndex = 0;
                        // Scans renderers in index order and stops at the first one that has track
                        // groups and a renderer type of 1, 2 or 3. For renderers [type 2 with no
                        // groups, type 1 with one group], index 0 is skipped for having no groups
                        // and index 1 matches, so the dialog opens.
                        while (true) {
                            if (rendererIndex < mappedTrackInfo.getRendererCount()) {
                                if (mappedTrackInfo.getTrackGroups(rendererIndex).length != 0) {
                                    int trackType = mappedTrackInfo.getRendererType(rendererIndex);
                                    if (trackType == 1 || trackType == 2 || trackType == 3) {
                                        hasTracks = true;
                                        break;
                                    }
                                }
                                rendererIndex++;
                            } else {
                                break;
                            }
                        }
                    }
                    if (hasTracks) {
                        TrackSelectionDialog.create(activity.trackSelector, new TrackSelectionDismissListener()).show(activity.getSupportFragmentManager(), null);
                        return;
                    }
                    return;
                }
                return;
            case 19:
                activity.directoryChooser.show(activity.getFragmentManager(), null);
                return;
            case 20:
                // Logout clears the shared preference holder and the named preference file before
                // opening login; apply() updates the in-memory preferences at once and writes to
                // disk in the background.
                PrefsHolder.getInstance(activity).clear();
                activity.getSharedPreferences("LPTV_PREF", 0).edit().clear().apply();
                LoginUsernamePasswordActivity.openLogin(activity);
                return;
            case 21:
                activity.logoutDialog.dismiss();
                return;
            default:
                // One visible side view is enough to count as shown, so both are hidden; otherwise
                // both are shown.
                if (activity.toggledViewStart.getVisibility() == View.VISIBLE || activity.toggledViewEnd.getVisibility() == View.VISIBLE) {
                    activity.toggledViewStart.setVisibility(View.GONE);
                    activity.toggledViewEnd.setVisibility(View.GONE);
                    activity.buttonsVisible = false;
                } else {
                    activity.toggledViewStart.setVisibility(View.VISIBLE);
                    activity.toggledViewEnd.setVisibility(View.VISIBLE);
                    activity.buttonsVisible = true;
                }
                // The new visibility goes, with the four focus views, to the focus navigation
                // setup.
                boolean isBtnVisible = activity.buttonsVisible;
                AppUtils4.setupFocusNavigation(activity.focusFirst, activity.focusSecond, activity.focusThird, activity.focusFourth, isBtnVisible);
                return;
        }
    }
}
