/*
 * Connects the three view fields of InstagramActivity to views found by id under a given root, and
 * clears them again on unbind. Each lookup throws if the id is missing or the view has a different
 * type.
 */
package com.zalmelix.ui.instagram;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class InstagramActivity_ViewBinding implements Unbinder {
  private InstagramActivity target;

  public InstagramActivity_ViewBinding(InstagramActivity target, View source) {
    this.target = target;

    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.instagramCaption, "field 'tvCaption'", TextView.class);
    target.tvPublishDate = Utils.findRequiredViewAsType(source, R.id.instagramPublish, "field 'tvPublishDate'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.instagramImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstagramActivity target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaption = null;
    target.tvPublishDate = null;
    target.ivImage = null;
  }
}
