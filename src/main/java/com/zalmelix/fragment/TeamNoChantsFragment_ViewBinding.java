/*
 * Binds the placeholder page's info block and progress view into the fragment's fields, failing if
 * either is missing from the layout; unbind clears them and throws if called a second time.
 */
package com.zalmelix.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class TeamNoChantsFragment_ViewBinding implements Unbinder {
  private TeamNoChantsFragment target;

  public TeamNoChantsFragment_ViewBinding(TeamNoChantsFragment target, View source) {
    this.target = target;

    target.vNoChantsInfo = Utils.findRequiredView(source, R.id.no_chants_info_wrapper, "field 'vNoChantsInfo'");
    target.vLoadingProgress = Utils.findRequiredView(source, R.id.no_chants_progress, "field 'vLoadingProgress'");
  }

  @Override
  public void unbind() {
    TeamNoChantsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNoChantsInfo = null;
    target.vLoadingProgress = null;
  }
}
