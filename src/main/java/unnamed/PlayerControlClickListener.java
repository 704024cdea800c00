/*
 * Handles clicks on the player's controls and settings entries, with the action chosen by the
 * integer id passed to the constructor: cases 0 to 14 each do one thing and any other id refreshes
 * the settings menu. Every case works on the captured PlayerActivity, reading and changing its
 * shared state: the audio-sync panel and flag, channelState, abLoopState, the track selector, and
 * the static player and playbackSpeed. The list cases build labels and pick the current row, then
 * pass them to showOptionList along with a SettingRow, TrackChoiceListener or
 * PlayerOptionListener, and that listener applies the choice. Case 0 creates more instances with
 * ids 5 and 6, so the reset and dismiss taps in the sync panel come back through this same switch.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.R;

import java.util.ArrayList;

public final class PlayerControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; it is fixed for the life of the instance.
     */
    public final int actionId;
    /**
     * Activity whose views, fields and helper methods every branch uses.
     */
    public final PlayerActivity activity;

    public PlayerControlClickListener(PlayerActivity playerActivity, int actionId) {
        this.actionId = actionId;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int repeatMode;
        PlayerActivity playerActivity = this.activity;
        switch (this.actionId) {
            case 0:
                // Case 0 is a toggle: a second press while the panel is showing saves the offset
                // and hides the panel instead of reopening it.
                if (playerActivity.isAudioSyncVisible) {
                    playerActivity.saveAndHideSync();
                    return;
                }
                ViewGroup viewGroup = (ViewGroup) playerActivity.playerView.getOverlayFrameLayout();
                // With no overlay frame the panel has nowhere to go, so the click does nothing.
                if (viewGroup != null) {
                    // A timeout of 0 stops the controller from reappearing over the panel on its
                    // own timer, and the controller is then hidden.
                    playerActivity.playerView.setControllerShowTimeoutMs(0);
                    playerActivity.playerView.hideController();
                    // The panel is inflated and attached only once; later opens reuse the same
                    // view and only make it visible again.
                    if (playerActivity.audioSyncPanel == null) {
                        View inflate = LayoutInflater.from(playerActivity).inflate(R.layout.audio_sync_overlay, viewGroup, false);
                        playerActivity.audioSyncPanel = inflate;
                        viewGroup.addView(inflate);
                    }
                    playerActivity.audioSyncPanel.setVisibility(View.VISIBLE);
                    playerActivity.isAudioSyncVisible = true;
                    SeekBar seekBar = (SeekBar) playerActivity.audioSyncPanel.findViewById(R.id.audio_sync_seekbar);
                    TextView textView = (TextView) playerActivity.audioSyncPanel.findViewById(R.id.audio_sync_value);
                    TextView textView2 = (TextView) playerActivity.audioSyncPanel.findViewById(R.id.audio_sync_reset);
                    // Offset is shown in 50 ms steps, centered at progress 100
                    seekBar.setProgress(Math.max(0, Math.min(200, ((int) (playerActivity.audioDelayMs / 50)) + 100)));
                    playerActivity.setAudioSyncText(textView, playerActivity.audioDelayMs);
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(playerActivity, textView, 2));
                    textView2.setOnClickListener(new PlayerControlClickListener(playerActivity, 5));
                    playerActivity.audioSyncPanel.setOnClickListener(new PlayerControlClickListener(playerActivity, 6));
                    // Giving the inner root its own listener means taps on it are consumed there.
                    // Only taps outside it reach the panel listener with id 6, which saves and
                    // hides.
                    playerActivity.audioSyncPanel.findViewById(R.id.audio_sync_root).setOnClickListener(new NoOpClickListener());
                    // Focus moves to the seek bar so that key input adjusts the offset right away.
                    seekBar.requestFocus();
                    playerActivity.scheduleAudioSyncHide();
                    return;
                }
                return;
            case 1:
                playerActivity.enterPipMode();
                return;
            case 2:
                // Each press moves to the next resize mode in a fixed cycle, 0 → 4 → 2 → 1 → 3 →
                // 0, and shows a message naming the new mode. Mode 3, or any value not listed,
                // goes back to 0.
                if (playerActivity.playerView.getResizeMode() == 0) {
                    playerActivity.channelState.resizeMode = 4;
                    playerActivity.playerView.setResizeMode(4);
                    playerActivity.playerView.showMessage(playerActivity.getString(R.string.video_resize_crop));
                } else if (playerActivity.playerView.getResizeMode() == 4) {
                    playerActivity.channelState.resizeMode = 2;
                    playerActivity.playerView.setResizeMode(2);
                    playerActivity.playerView.showMessage(playerActivity.getString(R.string.exo_fixed_height));
                } else if (playerActivity.playerView.getResizeMode() == 2) {
                    playerActivity.channelState.resizeMode = 1;
                    playerActivity.playerView.setResizeMode(1);
                    playerActivity.playerView.showMessage(playerActivity.getString(R.string.exo_fixed_width));
                } else if (playerActivity.playerView.getResizeMode() == 1) {
                    playerActivity.channelState.resizeMode = 3;
                    playerActivity.playerView.setResizeMode(3);
                    playerActivity.playerView.showMessage(playerActivity.getString(R.string.exo_fill));
                } else {
                    playerActivity.channelState.resizeMode = 0;
                    playerActivity.playerView.setResizeMode(0);
                    playerActivity.playerView.showMessage(playerActivity.getString(R.string.video_resize_fit));
                }
                int resizeMode = playerActivity.channelState.resizeMode;
                // The new mode is saved in channelState and then persisted, so the choice outlives
                // this session.
                playerActivity.channelState.save();
                return;
            case 3:
                // Opens the settings popup and the decoder dialog, restarts the controls' hide
                // timer and persists channelState.
                playerActivity.showSettingsPopup(view);
                playerActivity.showDecoderDialog();
                playerActivity.scheduleControlsHide();
                playerActivity.channelState.save();
                return;
            case 4:
                playerActivity.syncControlsPlayState();
                return;
            case 5:
                playerActivity.resetAudioSync();
                return;
            case 6:
                playerActivity.saveAndHideSync();
                return;
            case 7:
                // Labels and speeds are parallel arrays of eight entries, and the chosen row's
                // index is looked up in speeds by SettingRow.
                String[] speedLabels = {playerActivity.getString(R.string.player_speed_025x), playerActivity.getString(R.string.player_speed_05x), playerActivity.getString(R.string.player_speed_075x), playerActivity.getString(R.string.player_settings_normal), playerActivity.getString(R.string.player_speed_125x), playerActivity.getString(R.string.player_speed_15x), playerActivity.getString(R.string.player_speed_175x), playerActivity.getString(R.string.player_speed_2x)};
                float[] speeds = {0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
                float currentSpeed = PlayerActivity.playbackSpeed;
                // Index 3 is 1.0x, so a current speed that matches no entry shows "normal" as
                // selected.
                int selectedSpeed = 3;
                for (int speedIndex = 0; speedIndex < 8; speedIndex++) {
                    // Floats are compared with a 0.01 tolerance instead of ==. A playbackSpeed of
                    // 1.5 selects index 5.
                    if (Math.abs(speeds[speedIndex] - currentSpeed) < 0.01f) {
                        selectedSpeed = speedIndex;
                    }
                }
                playerActivity.showOptionList(playerActivity.getString(R.string.player_settings_playback_speed), speedLabels, selectedSpeed, new SettingRow(8, playerActivity, speeds));
                return;
            case 8:
                MappingTrackSelector mappingTrackSelector = playerActivity.trackSelector;
                // Without a track selector or mapped track info there is no track list to show
                // yet, so the click is ignored.
                if (mappingTrackSelector != null) {
                    MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = mappingTrackSelector.getCurrentMappedTrackInfo();
                    if (currentMappedTrackInfo != null) {
                        ArrayList labels = new ArrayList();
                        ArrayList trackRefs = new ArrayList();
                        labels.add(playerActivity.getString(R.string.player_settings_auto));
                        // Each trackRefs entry is {group index, ffmpeg flag} and lines up with the
                        // label at the same position. The leading Auto row uses group -1.
                        trackRefs.add(new int[]{-1, 0});
                        // The current selection is tracked separately for the ffmpeg and
                        // non-ffmpeg audio renderers, and each renderer is compared against its
                        // own value.
                        int selectedTrack = playerActivity.getAudioSelectionIndex(false);
                        int selectedFfmpegTrack = playerActivity.getAudioSelectionIndex(true);
                        int selectedIndex = 0;
                        for (int renderer = 0; renderer < currentMappedTrackInfo.getRendererCount(); renderer++) {
                            if (currentMappedTrackInfo.getRendererType(renderer) == C.TRACK_TYPE_AUDIO) {
                                // A renderer counts as ffmpeg when its name contains "ffmpeg" in
                                // any letter case.
                                int isFfmpeg = currentMappedTrackInfo.getRendererName(renderer).toLowerCase().contains("ffmpeg") ? 1 : 0;
                                TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(renderer);
                                int currentTrack = isFfmpeg != 0 ? selectedFfmpegTrack : selectedTrack;
                                int newSelection = selectedIndex;
                                for (int group = 0; group < trackGroups.length; group++) {
                                    labels.add(playerActivity.describeTrack(trackGroups.get(group).getFormat(0), group));
                                    trackRefs.add(new int[]{group, isFfmpeg});
                                    // The selected row is the position in trackRefs of the
                                    // matching group. With a single non-ffmpeg renderer of two
                                    // groups and selectedTrack 1, the rows are Auto, g0, g1, so
                                    // the selection is 2. A match in a later audio renderer
                                    // replaces an earlier one, and with no match the selection
                                    // stays on Auto (0).
                                    if (currentTrack == group) {
                                        newSelection = trackRefs.size() - 1;
                                    }
                                }
                                selectedIndex = newSelection;
                            }
                        }
                        playerActivity.showOptionList(playerActivity.getString(R.string.player_settings_audio_track), (String[]) labels.toArray(new String[0]), selectedIndex, new TrackChoiceListener(playerActivity, trackRefs, 1));
                        return;
                    }
                    return;
                }
                return;
            case 9:
                MappingTrackSelector mappingTrackSelector2 = playerActivity.trackSelector;
                if (mappingTrackSelector2 != null) {
                    MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo2 = mappingTrackSelector2.getCurrentMappedTrackInfo();
                    if (currentMappedTrackInfo2 != null) {
                        // Only the first text renderer found is listed; any later ones are not
                        // offered.
                        int textRenderer = -1;
                        int rendererIndex = 0;
                        while (true) {
                            if (rendererIndex >= currentMappedTrackInfo2.getRendererCount()) {
                                break;
                            } else if (currentMappedTrackInfo2.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                                textRenderer = rendererIndex;
                                break;
                            } else {
                                rendererIndex++;
                            }
                        }
                        ArrayList subtitleLabels = new ArrayList();
                        ArrayList subtitleIds = new ArrayList();
                        if (SubtitleSearch.getInstance().isEnabled()) {
                            subtitleLabels.add(playerActivity.getString(R.string.player_search_opensubtitles));
                            // Integer.MAX_VALUE marks the subtitle search row. It is added only
                            // when search is enabled and always sits first.
                            subtitleIds.add(Integer.MAX_VALUE);
                        }
                        // The default selection is the position of the Off row: 0, or 1 when the
                        // search row comes before it.
                        int size = subtitleLabels.size();
                        subtitleLabels.add(playerActivity.getString(R.string.player_settings_off));
                        // Integer.MIN_VALUE marks Off, and -1 marks Auto. The track ids 0..n-1
                        // that follow are group indexes, so none of these values collide.
                        subtitleIds.add(Integer.MIN_VALUE);
                        if (textRenderer != -1) {
                            TrackGroupArray trackGroups2 = currentMappedTrackInfo2.getTrackGroups(textRenderer);
                            subtitleLabels.add(playerActivity.getString(R.string.player_settings_auto));
                            subtitleIds.add(-1);
                            for (int group = 0; group < trackGroups2.length; group++) {
                                subtitleLabels.add(playerActivity.describeTrack(trackGroups2.get(group).getFormat(0), group));
                                subtitleIds.add(Integer.valueOf(group));
                            }
                        }
                        int selectedSubtitle = playerActivity.getTextSelectionIndex();
                        // The row whose id equals the current text selection becomes the selected
                        // one. With search enabled and selection 0, the ids are MAX, MIN, -1, 0,
                        // …, so row 3 is chosen.
                        for (int position = 0; position < subtitleIds.size(); position++) {
                            if (((Integer) subtitleIds.get(position)).equals(selectedSubtitle)) {
                                size = position;
                            }
                        }
                        playerActivity.showOptionList(playerActivity.getString(R.string.player_settings_subtitles), (String[]) subtitleLabels.toArray(new String[0]), size, new TrackChoiceListener(playerActivity, subtitleIds, 0));
                        return;
                    }
                    return;
                }
                return;
            case 10:
                int abLoopState = playerActivity.abLoopState;
                // The third option's label follows the A-B loop state: 0 offers to start a loop, 1
                // offers to set point B, and any other value offers to clear it.
                String abLoopLabel = abLoopState == 0 ? playerActivity.getString(R.string.player_ab_loop) : abLoopState == 1 ? playerActivity.getString(R.string.player_ab_loop_set_b) : playerActivity.getString(R.string.player_ab_loop_clear);
                String[] repeatOptions = {playerActivity.getString(R.string.player_settings_off), playerActivity.getString(R.string.player_repeat_one), abLoopLabel};
                int loopState = playerActivity.abLoopState;
                // While an A-B loop is being set or is active, the loop row is shown as selected.
                if (loopState == 1 || loopState == 2) {
                    repeatMode = 2;
                } else {
                    SimpleExoPlayer simpleExoPlayer = PlayerActivity.player;
                    // Otherwise "repeat one" is selected only when the player's repeat mode is 1
                    // (Player.REPEAT_MODE_ONE). Repeat-all, or having no player, shows Off.
                    repeatMode = (simpleExoPlayer != null ? simpleExoPlayer.getRepeatMode() : 0) == 1 ? 1 : 0;
                }
                playerActivity.showOptionList(playerActivity.getString(R.string.player_settings_repeat), repeatOptions, repeatMode, new PlayerOptionListener(playerActivity, 4));
                return;
            case 11:
                playerActivity.showDecoderDialog();
                return;
            case 12:
                String[] bufferLabels = {playerActivity.getString(R.string.player_settings_auto), "0.3s", "1s", "2s", "5s", "10s", "15s", "20s", "35s"};
                // The saved buffer is read in milliseconds and defaults to 0 when it has never
                // been set.
                int bufferMs = SharedPrefsProvider.getInstance(playerActivity).prefs.getInt("vodBufferMs", 0);
                int bufferIndex = 0;
                int selectedBuffer = 0;
                while (true) {
                    // A match's index in bufferOptionsMs is used as a row in bufferLabels, so the
                    // two arrays must stay in the same order. A later match replaces an earlier
                    // one, and a value that matches nothing selects Auto (0).
                    int[] bufferOptions = PlayerActivity.bufferOptionsMs;
                    if (bufferIndex < bufferOptions.length) {
                        if (bufferOptions[bufferIndex] == bufferMs) {
                            selectedBuffer = bufferIndex;
                        }
                        bufferIndex++;
                    } else {
                        // The loop ends only through this return, once every option has been
                        // checked.
                        playerActivity.showOptionList(playerActivity.getString(R.string.player_settings_buffer), bufferLabels, selectedBuffer, new PlayerOptionListener(playerActivity, 3));
                        return;
                    }
                }
            case 13:
                // Cases 13 and 14 seek one step forward or back; seekByStep decides how large a
                // step is.
                playerActivity.seekByStep(1);
                return;
            case 14:
                playerActivity.seekByStep(-1);
                return;
            default:
                // Any id outside 0..14 refreshes the settings menu and restarts the controls' hide
                // timer.
                playerActivity.updateSettingsMenu();
                playerActivity.scheduleControlsHide();
                return;
        }
    }
}
