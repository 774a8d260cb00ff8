/*
 * Assigns the row's four text views and its thumbnail image view from the item view by id, failing
 * if any is missing or of another type, and clears all five fields on unbind. A second unbind
 * throws, because the first one nulls target before clearing the fields.
 */
package com.zalmelix.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class HomeItemContentViewHolder_ViewBinding implements Unbinder {
  private HomeItemContentViewHolder target;

  public HomeItemContentViewHolder_ViewBinding(HomeItemContentViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.homeitemName, "field 'tvName'", TextView.class);
    target.tvDescription =
        Utils.findRequiredViewAsType(source, R.id.homeitemDescription, "field 'tvDescription'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.homeitemType, "field 'tvType'", TextView.class);
    target.tvReleaseTime =
        Utils.findRequiredViewAsType(source, R.id.homeitemReleaseTime, "field 'tvReleaseTime'", TextView.class);
    target.ivThumb =
        Utils.findRequiredViewAsType(source, R.id.homeitemThumb, "field 'ivThumb'", ImageView.class);
  }

  @Override public void unbind() {
    HomeItemContentViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
    target.tvType = null;
    target.tvReleaseTime = null;
    target.ivThumb = null;
  }
}
