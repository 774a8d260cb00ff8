/*
 * Supplies a list of browsable chant items together with its playlist title.
 */
package com.zalmelix.interf;

import com.zalmelix.data.model.Browsable;

import java.util.List;

public interface ChantList {
    List<? extends Browsable> getChantList();
    String getPlaylistTitle();
}
