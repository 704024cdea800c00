package com.belsatec.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belsatec.player.Activities.NewDashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void signingInLoadsTheCatalogueAndOpensTheDashboard() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        assertEquals(NewDashboardActivity.class, dashboard.getClass());
    }
}
