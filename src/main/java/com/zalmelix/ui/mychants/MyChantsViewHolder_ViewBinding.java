/*
 * Finds the six row views of MyChantsViewHolder by id under the given root and assigns them to its
 * public fields, then clears the same fields on unbind. Each lookup throws when its id is absent
 * or the view has the wrong type, so the row layout must contain every id listed here. Unbinding a
 * second time throws, since the first call drops the target reference.
 */
package com.zalmelix.ui.mychants;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class MyChantsViewHolder_ViewBinding implements Unbinder {
  private MyChantsViewHolder target;

  public MyChantsViewHolder_ViewBinding(MyChantsViewHolder target, View source) {
    this.target = target;

    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.myChantTeamName, "field 'tvTeamName'", TextView.class);
    target.tvChantTitle = Utils.findRequiredViewAsType(source, R.id.myChantTitle, "field 'tvChantTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.myChantDescription, "field 'tvDescription'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.myChantType, "field 'tvType'", TextView.class);
    target.tvSubmissionTime = Utils.findRequiredViewAsType(source, R.id.myChantSubmissionTime, "field 'tvSubmissionTime'", TextView.class);
    target.ivAlert = Utils.findRequiredViewAsType(source, R.id.myChantAlert, "field 'ivAlert'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyChantsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.tvTeamName = null;
    target.tvChantTitle = null;
    target.tvDescription = null;
    target.tvType = null;
    target.tvSubmissionTime = null;
    target.ivAlert = null;
  }
}
