package com.zalmelix.util;

public class MediaUtils {

    /**
     * Returns an URL of the defined team color silhouette.
     * @param teamColorSlug slug of the team color.
     * @param silhouette    number of the silhouette.
     */
    public static String getImageSilhouette(final String teamColorSlug, final int silhouette) {
        return "https://www.zalmelix.com"+String.format("/static/img/teamcolour/silhouettes/%s_%d.png", teamColorSlug, silhouette);
    }
}
