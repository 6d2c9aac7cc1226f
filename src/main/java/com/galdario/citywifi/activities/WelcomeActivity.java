/*
 * Shows the launcher screen locked to portrait and adds a WelcomeFragment into R.id.container only
 * on first creation.
 */
package com.galdario.citywifi.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.galdario.citywifi.R;
import com.galdario.citywifi.fragments.WelcomeFragment;

/**
 * Launcher activity: hosts the splash, WelcomeFragment, which finishes it when it navigates.
 */
public class WelcomeActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // On recreation the fragment manager restores the existing WelcomeFragment, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new WelcomeFragment())
                    .commit();
        }
    }
}
