/*
 * Looks up the home list and the progress bar under the fragment's view and assigns them to its
 * fields. unbind nulls both fields and throws if it is called twice.
 */
package com.zalmelix.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rvHome, "field 'rvHome'", RecyclerView.class);
    target.pbProgress =
        Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'pbProgress'", ProgressBar.class);
  }

  @Override public void unbind() {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind reach the exception above.
    this.target = null;

    target.rvHome = null;
    target.pbProgress = null;
  }
}
