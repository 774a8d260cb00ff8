/*
 * Displays the ringtones_activity layout on creation; everything else is inherited from
 * ZalmelixActivityBase.
 */
package com.zalmelix.activity;

import android.os.Bundle;

import com.zalmelix.team445.R;

/**
 * Ringtones activity.
 */

public class RingtonesActivity extends ZalmelixActivityBase {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtones_activity);
    }

}
