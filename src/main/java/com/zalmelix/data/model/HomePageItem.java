/*
 * Gives different home-page entries a common shape. Each exposes a Type, whose string resource
 * labels its section, plus a title, description, thumbnail path and a long used to order entries
 * on the timeline.
 */
package com.zalmelix.data.model;

import com.zalmelix.team445.R;

public interface HomePageItem {

    public enum Type {

        cod(R.string.home_cod),
        blog(R.string.home_blog),
        news(R.string.home_news),
        latest(R.string.home_latest),
        instagram(R.string.home_instagram),
        staff_pick(R.string.home_staff_pick);

        private final int resId;

        private Type(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    Type getType();
    String getTitle();
    String getDescription();
    String getThumbnailPath();
    /**
     * Each implementation chooses its own date field for this value, and callers compare these
     * values to order mixed entries.
     */
    long getTimelineSortDate();
}
