/*
 * Drives the multi-screen layouts from the dashboard. openLayout opens the layout dialog and
 * launches the activity that a card starts. pickChannel fills one view through its channel picker.
 * The tests then read each view's player, media URI and volume, and the selected view's name,
 * straight from the activity's fields. Expected URIs are the panel base URL, the account name and
 * password, and the channel's stream id, so each check ties a view to a position in the channel
 * list loaded at sign-in.
 */
package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.MultiScreenActivity;
import com.belsatec.player.Activities.MultiScreenBaseActivity;
import com.belsatec.player.Activities.MultiScreenFiveActivity;
import com.belsatec.player.Activities.MultiScreenFourActivity;
import com.belsatec.player.Activities.MultiScreenOneActivity;
import com.belsatec.player.Activities.MultiScreenThreeActivity;
import com.belsatec.player.Activities.MultiScreenTwoActivity;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils2;

@RunWith(RobolectricTestRunner.class)
public class MultiScreenTest {

    /**
     * Four views, a channel picked for each: four players on the four channels; the selected view has the sound, and
     * a view's channel can be changed. Each other layout plays a channel in each of its views; in the three-view one
     * a long press selects a view.
     */
    @Test
    public void eachViewPlaysItsChannelAndTheSelectedOneHasTheSound() {
        Activity dashboard = AppHarness.signInToDashboard("family", "family123");
        MultiScreenBaseActivity screen = openLayout(dashboard, R.id.deafult, MultiScreenActivity.class);
        assertEquals(4, screen.screens.length);
        // The channel list loaded at sign-in; picker row i is expected to play channels.get(i).
        List<LiveStreamGetterSetter> channels = AppUtils2.allData.getLiveStreamGetterSetters();
        for (int i = 0; i < 4; i++) {
            pickChannel(screen, i, i);
        }
        // Taken once after all four picks; the replacement check further down compares against
        // this snapshot.
        SimpleExoPlayer[] players = screen.players();
        View[] placeholders = {screen.placeholderOne, screen.placeholderTwo, screen.placeholderThree, screen.placeholderFour};
        for (int i = 0; i < 4; i++) {
            assertNotNull(players[i]);
            String expected = AppHarness.panel.baseUrl() + "/family/family123/" + channels.get(i).getStream_id();
            assertEquals(expected, players[i].getCurrentMediaItem().playbackProperties.uri.toString());
            // A view's placeholder is gone once that view has a playing channel.
            assertEquals(View.GONE, placeholders[i].getVisibility());
        }

        // Focusing the second view, index 1, makes it the selected one, named "two". Only its
        // player gets volume 1; the three others are at 0.
        screen.screens[1].requestFocus();
        assertEquals("two", screen.selectedScreen);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1 ? 1f : 0f, players[i].getVolume(), 0f);
        }

        SimpleExoPlayer replaced = players[1];
        pickChannel(screen, 1, 4);
        // Picking another channel for a view creates a new player instead of reusing the old one.
        // The new player keeps the sound because view two is still selected.
        assertTrue(replaced != screen.playerTwo);
        assertEquals(AppHarness.panel.baseUrl() + "/family/family123/" + channels.get(4).getStream_id(),
                screen.playerTwo.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(1f, screen.playerTwo.getVolume(), 0f);

        Class<?>[] layouts = {MultiScreenOneActivity.class, MultiScreenTwoActivity.class, MultiScreenThreeActivity.class,
                MultiScreenFourActivity.class, MultiScreenFiveActivity.class};
        int[] cards = {R.id.screen1, R.id.screen2, R.id.screen3, R.id.screen4, R.id.screen5};
        // View counts per card, in the same order as layouts and cards: screen1 has 4 views,
        // screen2 and screen3 have 3, screen4 and screen5 have 2.
        int[] views = {4, 3, 3, 2, 2};
        for (int l = 0; l < layouts.length; l++) {
            MultiScreenBaseActivity other = openLayout(dashboard, cards[l], layouts[l]);
            assertEquals(views[l], other.screens.length);
            for (int i = 0; i < views[l]; i++) {
                pickChannel(other, i, i);
                assertEquals(AppHarness.panel.baseUrl() + "/family/family123/" + channels.get(i).getStream_id(),
                        other.players()[i].getCurrentMediaItem().playbackProperties.uri.toString());
            }
        }
        // A fresh three-view layout. A long press on its third view both selects "three" and moves
        // focus there.
        MultiScreenBaseActivity three = openLayout(dashboard, R.id.screen3, MultiScreenThreeActivity.class);
        three.screens[2].performLongClick();
        assertEquals("three", three.selectedScreen);
        assertTrue(three.screens[2].isFocused());
    }

    /** The layouts need the account's screens: two screens refuse four views with the message, and open two views. */
    @Test
    public void aLayoutLargerThanTheAccountAllowsIsRefused() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        dashboard.findViewById(R.id.multiscreen).performClick();
        Dialog layouts = ShadowDialog.getLatestDialog();
        layouts.findViewById(R.id.deafult).performClick();
        // On refusal nothing is started, and the layout dialog stays open so another card can be
        // picked.
        assertNull(AppHarness.nextStarted(dashboard));
        assertEquals("Your subscription has 2 screens", ShadowToast.getTextOfLatestToast());
        assertTrue(layouts.isShowing());

        layouts.findViewById(R.id.screen4).performClick();
        Intent started = AppHarness.nextStarted(dashboard);
        assertEquals(MultiScreenFourActivity.class.getName(), started.getComponent().getClassName());
        MultiScreenBaseActivity screen = AppHarness.launch(started);
        assertEquals(2, screen.screens.length);
    }

    /**
     * Taps the dashboard's multi-screen button, then the given card in the latest dialog, and
     * waits up to 2000 ms for the started intent. Fails unless that intent targets expected, then
     * launches it and returns the activity.
     */
    private static MultiScreenBaseActivity openLayout(Activity dashboard, int card, Class<?> expected) {
        dashboard.findViewById(R.id.multiscreen).performClick();
        ShadowDialog.getLatestDialog().findViewById(card).performClick();
        Intent started = AppHarness.awaitStarted(dashboard, 2000);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return AppHarness.launch(started);
    }

    /**
     * Clicking a view opens its channel picker, which the activity keeps in screen.dialog.
     * Clicking row channel of its list plays that channel in the view and must close the picker;
     * both the open and the closed state are asserted.
     */
    private static void pickChannel(MultiScreenBaseActivity screen, int view, int channel) {
        screen.screens[view].performClick();
        Dialog picker = screen.dialog;
        assertTrue(picker.isShowing());
        RecyclerView list = picker.findViewById(R.id.rvChannels);
        AppHarness.row(list, channel).itemView.performClick();
        assertTrue(!picker.isShowing());
    }
}
