/*
 * Hosts a ListCitiesFragment in a screen locked to portrait orientation.
 */
package com.galdario.citywifi.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.galdario.citywifi.R;
import com.galdario.citywifi.fragments.ListCitiesFragment;

public class ListCitiesActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_cities);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The fragment is added only on a fresh start; on recreation the fragment manager restores
        // the earlier one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ListCitiesFragment())
                    .commit();
        }
    }
}
