/*
 * Points a ChantsAdapter's title and subtitle fields at one row's views after the base binding has
 * set the shared ones. Both lookups are required, so the chant row layout must hold both ids.
 * unbind clears these two fields, then calls the base so the shared fields are cleared too.
 */
package com.zalmelix.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class ChantsAdapter_ViewBinding extends ChantsAdapterBase_ViewBinding {
  private ChantsAdapter target;

  @UiThread
  public ChantsAdapter_ViewBinding(ChantsAdapter target, View source) {
    super(target, source);
    this.target = target;

    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.chant_title, "field 'labelTextView'", TextView.class);
    target.blurbTextView = Utils.findRequiredViewAsType(source, R.id.chant_subtitle, "field 'blurbTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChantsAdapter target = this.target;
    // A second unbind throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTextView = null;
    target.blurbTextView = null;

    super.unbind();
  }
}
