/*
 * Binds the settings fragment's views. The constructor finds four checkboxes, the account field
 * and the version text in the inflated layout, assigns them to the fragment's fields and wires the
 * save button to target.save(). unbind clears those fields and the button listener, and may be
 * called only once.
 */
package com.zalmelix.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Kept so unbind can remove the click listener later.
   */
  private View viewBtnSave;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // A missing view fails at once with an exception that includes the field description string.
    target.cbBlogAlerts = Utils.findRequiredViewAsType(source, R.id.cbBlogAlerts, "field 'cbBlogAlerts'", CheckBox.class);
    target.cbMyTeamChantAlerts = Utils.findRequiredViewAsType(source, R.id.cbMyTeamChantAlerts, "field 'cbMyTeamChantAlerts'", CheckBox.class);
    target.cbNewsAlerts = Utils.findRequiredViewAsType(source, R.id.cbNewsAlerts, "field 'cbNewsAlerts'", CheckBox.class);
    target.cbStaffPicksAlerts = Utils.findRequiredViewAsType(source, R.id.cbStaffPicksAlerts, "field 'cbStaffPicksAlerts'", CheckBox.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.settings_appversion, "field 'tvAppVersion'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btnSave, "method 'save'");
    viewBtnSave = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbBlogAlerts = null;
    target.cbMyTeamChantAlerts = null;
    target.cbNewsAlerts = null;
    target.cbStaffPicksAlerts = null;
    target.etAccount = null;
    target.tvAppVersion = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
