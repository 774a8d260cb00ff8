/*
 * Binds the label text view found under the given root into the adapter's tvLabel field and clears
 * it on unbind, which throws if it is called a second time.
 */
package com.zalmelix.ui.submit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class TeamAdapter_ViewBinding implements Unbinder {
  private TeamAdapter target;

  public TeamAdapter_ViewBinding(TeamAdapter target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.label_textview, "field 'tvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
  }
}
