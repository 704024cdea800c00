/*
 * Starts SplashActivity and finishes at once, so this launch activity does not stay on the back
 * stack; pressing back from the splash screen therefore never returns to it.
 */
package com.belsatec.player.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class EntryActivity extends Activity {
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish(); // close this activity
    }
}
