/*
 * Favorite variant: its file sits in app files storage, and it fetches from the download URL built
 * from the slug.
 */
package com.zalmelix.data.chant_cache;

import android.content.Context;

import com.zalmelix.util.ChantManager;

public class ChantLocalFavorite extends ChantLocal {

    ChantLocalFavorite(Context context, long chantId, String slug, String name) {
        super(context, chantId, slug, name, Type.favorite);
    }

    @Override
    public String getUrl() {
        return ChantManager.getDownloadUrl(slug);
    }
}
