/*
 * Connects BlogActivity's four view fields to views found by id under a source view, and clears
 * them again on unbind. findRequiredViewAsType fails if a view is missing or of another type, and
 * its message names the field.
 */
package com.zalmelix.ui.blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class BlogActivity_ViewBinding implements Unbinder {
  private BlogActivity target;

  public BlogActivity_ViewBinding(BlogActivity target, View source) {
    this.target = target;

    target.tvContent =
        Utils.findRequiredViewAsType(source, R.id.blogContent, "field 'tvContent'", TextView.class);
    target.tvTitle =
        Utils.findRequiredViewAsType(source, R.id.blogTitle, "field 'tvTitle'", TextView.class);
    target.tvBlogDate =
        Utils.findRequiredViewAsType(source, R.id.blogDate, "field 'tvBlogDate'", TextView.class);
    target.ivImage =
        Utils.findRequiredViewAsType(source, R.id.blogImage, "field 'ivImage'", ImageView.class);
  }

  @Override public void unbind() {
    BlogActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.tvBlogDate = null;
    target.ivImage = null;
  }
}
