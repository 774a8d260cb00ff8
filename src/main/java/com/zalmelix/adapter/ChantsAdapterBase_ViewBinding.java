/*
 * Sets and clears the base adapter's two optional row views, the more button and the silhouette.
 * Both are looked up as optional, so a layout without them leaves null fields and bindView skips
 * those steps. Subclass bindings call this constructor first and this unbind last.
 */
package com.zalmelix.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class ChantsAdapterBase_ViewBinding implements Unbinder {
  private ChantsAdapterBase target;

  @UiThread
  public ChantsAdapterBase_ViewBinding(ChantsAdapterBase target, View source) {
    this.target = target;

    target.buttonMore = Utils.findOptionalViewAsType(source, R.id.more_button, "field 'buttonMore'", ImageButton.class);
    target.silhouetteView = Utils.findOptionalViewAsType(source, R.id.silhouette, "field 'silhouetteView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChantsAdapterBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled right after the check, so a second unbind throws.
    this.target = null;

    target.buttonMore = null;
    target.silhouetteView = null;
  }
}
