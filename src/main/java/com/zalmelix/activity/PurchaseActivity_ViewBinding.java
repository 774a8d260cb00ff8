/*
 * Connects PurchaseActivity's annotated fields and share handler to its layout. The constructor
 * looks up each required view under the given root, assigns it to the target, and gives the
 * Twitter and Facebook share buttons debouncing click listeners that call onShareClick. unbind
 * reverses all of this by clearing the fields and listeners.
 */
package com.zalmelix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  private View shareTwitterView;

  private View shareFacebookView;

  /**
   * Each lookup throws if the view is missing or has the wrong type, and the message names the
   * field or method that needed it.
   */
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    target.vUseCredits = Utils.findRequiredView(source, R.id.sku_use_credits, "field 'vUseCredits'");
    target.vSkuGroup = Utils.findRequiredViewAsType(source, R.id.sku_details_wrapper, "field 'vSkuGroup'", ViewGroup.class);
    target.vSharePromoWrapper = Utils.findRequiredViewAsType(source, R.id.free_ringtone_share_promo_wrapper, "field 'vSharePromoWrapper'", ViewGroup.class);
    target.tvSharePromoDescription = Utils.findRequiredViewAsType(source, R.id.fb_share_description, "field 'tvSharePromoDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_twitter, "method 'onShareClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_facebook, "method 'onShareClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vUseCredits = null;
    target.vSkuGroup = null;
    target.vSharePromoWrapper = null;
    target.tvSharePromoDescription = null;

    // The share views are kept as fields only so their listeners can be removed here.
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
  }
}
