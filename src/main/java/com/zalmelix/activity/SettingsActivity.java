/*
 * Displays the settings_activity layout on creation; everything else is inherited from
 * ZalmelixActivityBase.
 */
package com.zalmelix.activity;

import android.os.Bundle;

import com.zalmelix.team445.R;

/**
 * Settings page activity
 */
public class SettingsActivity extends ZalmelixActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
    }
}
