/*
 * Points a StaffPicksAdapter's view fields at one row's views and clears them again. The base
 * binding runs first for the more button and silhouette; then title, team name and date are looked
 * up as required and blurb and icon as optional. unbind clears this level's fields before the base
 * clears its own.
 */
package com.zalmelix.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalmelix.team445.R;
import com.zalmelix.view.TeamIconView;

public class StaffPicksAdapter_ViewBinding extends ChantsAdapterBase_ViewBinding {
  private StaffPicksAdapter target;

  @UiThread
  public StaffPicksAdapter_ViewBinding(StaffPicksAdapter target, View source) {
    super(target, source);
    this.target = target;

    // Required lookups throw when an id is missing, so both staff-pick layouts need these three
    // views.
    target.tvChantTitle = Utils.findRequiredViewAsType(source, R.id.chant_title, "field 'tvChantTitle'", TextView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.cod_item_tem_name, "field 'tvTeamName'", TextView.class);
    target.tvChantDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvChantDate'", TextView.class);
    target.tvBlurb = Utils.findOptionalViewAsType(source, R.id.blurb, "field 'tvBlurb'", TextView.class);
    target.tivTeamIcon = Utils.findOptionalViewAsType(source, R.id.team_icon, "field 'tivTeamIcon'", TeamIconView.class);
  }

  @Override
  public void unbind() {
    StaffPicksAdapter target = this.target;
    // A second unbind throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChantTitle = null;
    target.tvTeamName = null;
    target.tvChantDate = null;
    target.tvBlurb = null;
    target.tivTeamIcon = null;

    super.unbind();
  }
}
