/*
 * Shows a single Instagram post passed in through the launching Intent. start() packs the
 * Parcelable model under the "instagram" key, and onStart() reads it back to load the thumbnail
 * with Picasso and fill the caption and publish date into the bound views. An options menu item
 * logs an analytics event and then opens a fixed profile link outside the app.
 */
package com.zalmelix.ui.instagram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.activity.ZalmelixActivityBase;
import com.zalmelix.data.model.Instagram;
import com.zalmelix.team445.R;
import com.zalmelix.ui.ShowAdOnFinish;
import com.zalmelix.util.DateUtils;
import com.squareup.picasso.Picasso;

public class InstagramActivity extends ZalmelixActivityBase implements ShowAdOnFinish {

    @BindView(R.id.instagramCaption)
    TextView tvCaption;
    @BindView(R.id.instagramPublish)
    TextView tvPublishDate;
    @BindView(R.id.instagramImage)
    ImageView ivImage;

    /**
     * The extra key used here must match the one read back in onStart, or the activity gets a null
     * model.
     */
    public static void start(Context context, Instagram instagram){
        Intent intent = new Intent(context, InstagramActivity.class);
        intent.putExtra("instagram", instagram);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.instagram_menu, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_instagram) {
            onInstagramLinkClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instagram_activity);
        getSupportActionBar().setTitle(R.string.instagram_title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than onCreate, so the views are filled again each time the screen
        // becomes visible.
        Instagram instagram = getIntent().getParcelableExtra("instagram");
        Picasso.with(this).load(instagram.getThumbnailPath()).into(ivImage);
        tvCaption.setText(instagram.getDescription());
        // publish date is stored in seconds
        tvPublishDate.setText(DateUtils.getDateFromUnix(instagram.publishDate * 1000L));
    }

    private void onInstagramLinkClick() {
        final String instagramLink = "https://instagram.com/exampleteam/";

        ZalmeLixApp.getAnalytics().trackEvent(null,"About us link", instagramLink);
        // ACTION_VIEW with an https Uri lets the system choose which installed app opens the link.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramLink));
        startActivity(browserIntent);
    }
}
