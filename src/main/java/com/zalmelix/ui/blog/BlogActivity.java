/*
 * Shows one blog post passed in through the launching Intent. start stores the Blog under the
 * "blog" extra, and onStart reads it back and fills the title, the HTML body, the date and an
 * optional image.
 */
package com.zalmelix.ui.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmelix.activity.ZalmelixActivityBase;
import com.zalmelix.data.model.Blog;
import com.zalmelix.team445.R;
import com.zalmelix.ui.ShowAdOnFinish;
import com.zalmelix.util.DateUtils;
import com.squareup.picasso.Picasso;

public class BlogActivity extends ZalmelixActivityBase implements ShowAdOnFinish {

  @BindView(R.id.blogContent) TextView tvContent;
  @BindView(R.id.blogTitle) TextView tvTitle;
  @BindView(R.id.blogDate) TextView tvBlogDate;
  @BindView(R.id.blogImage) ImageView ivImage;

  public static void start(Context ctx, Blog blog) {
    Intent intent = new Intent(ctx, BlogActivity.class);
    intent.putExtra("blog", blog);
    ctx.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.blog_activity);
    getSupportActionBar().setTitle(R.string.blog_title);
  }

  @Override protected void onStart() {
    super.onStart();
    // Reading the extra in onStart refills the views each time the activity becomes visible.
    Blog item = getIntent().getParcelableExtra("blog");
    // With no thumbnail the image view is hidden instead of keeping blank space for it.
    if (TextUtils.isEmpty(item.getThumbnailPath())) {
      ivImage.setVisibility(View.GONE);
    } else {
      Picasso.with(this).load(item.getThumbnailPath()).into(ivImage);
      ivImage.setVisibility(View.VISIBLE);
    }
    tvTitle.setText(item.getTitle());
    tvContent.setText(Html.fromHtml(item.body));
    // The sort date is in seconds; multiplying by 1000L turns it into milliseconds in long
    // arithmetic, so 1000 becomes 1000000.
    tvBlogDate.setText(DateUtils.getDateFromUnix(item.getTimelineSortDate() * 1000L));
  }
}
