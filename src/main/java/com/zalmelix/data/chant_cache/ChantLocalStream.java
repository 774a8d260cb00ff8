/*
 * Stream variant: its file goes in the pruned cache folder, and it fetches from the stream URL for
 * its slug.
 */
package com.zalmelix.data.chant_cache;

import android.content.Context;

import com.zalmelix.util.ChantManager;

public class ChantLocalStream extends ChantLocal {

    ChantLocalStream(Context context, long chantId, String slug, String name) {
        super(context, chantId, slug, name, Type.stream);
    }

    @Override
    public String getUrl() {
        return ChantManager.getStreamUrl(slug);
    }
}
