/*
 * Chant-list adapter for ringtones that passes true so every row is treated as free to play.
 */
package com.zalmelix.adapter;

import android.content.Context;

import com.zalmelix.data.model.Chant;

import java.util.List;

public class RingtonesAdapter extends ChantsAdapter {
    public RingtonesAdapter(Context context, List<Chant> list) {
        super(context, list, true);
    }
}
