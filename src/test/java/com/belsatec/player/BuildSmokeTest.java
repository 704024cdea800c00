package com.belsatec.player;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void resourcesComeFromTheAaptApk() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("Belsatec Player", ctx.getString(R.string.app_name));
    }
}
