/*
 * Assigns the list and empty-message views of MyChantsFragment from a root view by id, and nulls
 * them on unbind. A missing or wrongly typed view makes the constructor throw, and a second unbind
 * throws because the target is already cleared.
 */
package com.zalmelix.ui.mychants;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class MyChantsFragment_ViewBinding implements Unbinder {
  private MyChantsFragment target;

  public MyChantsFragment_ViewBinding(MyChantsFragment target, View source) {
    this.target = target;

    target.rvMyChants = Utils.findRequiredViewAsType(source, R.id.rvMychants, "field 'rvMyChants'", RecyclerView.class);
    target.tvMessageEmpty = Utils.findRequiredViewAsType(source, R.id.fmychants_message_empty, "field 'tvMessageEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MyChantsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyChants = null;
    target.tvMessageEmpty = null;
  }
}
