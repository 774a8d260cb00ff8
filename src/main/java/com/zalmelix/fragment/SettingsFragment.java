package com.zalmelix.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.data.local_storage.LocalStorage;
import com.zalmelix.gcm.RegistrationIntentService;
import com.zalmelix.team445.R;

/**
 * Alert preferences, the user's account and the app's version. Saving stores them and registers
 * the device again, so the server gets the new account.
 */
public class SettingsFragment extends FragmentBase {

	CheckBox cbBlogAlerts;
	CheckBox cbMyTeamChantAlerts;
	CheckBox cbNewsAlerts;
	CheckBox cbStaffPicksAlerts;
	EditText etAccount;
	TextView tvAppVersion;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_settings, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LocalStorage localStorage = ZalmeLixApp.getLocalStorage();
		cbBlogAlerts.setChecked(localStorage.isAlertBlog());
		cbMyTeamChantAlerts.setChecked(localStorage.isAlertMyTeamNewChants());
		cbNewsAlerts.setChecked(localStorage.isAlertNews());
		cbStaffPicksAlerts.setChecked(localStorage.isAlertStaffPicks());
		etAccount.setText(localStorage.getUserAccount());
		try {
			tvAppVersion.setText(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			tvAppVersion.setText("");
		}
	}

	public void save() {
		LocalStorage localStorage = ZalmeLixApp.getLocalStorage();
		localStorage.setAlertBlog(cbBlogAlerts.isChecked());
		localStorage.setAlertMyTeamNewChants(cbMyTeamChantAlerts.isChecked());
		localStorage.setAlertNews(cbNewsAlerts.isChecked());
		localStorage.setAlertStaffPicks(cbStaffPicksAlerts.isChecked());
		localStorage.setUserAccount(etAccount.getText().toString());
		RegistrationIntentService.start(getActivity());
	}
}
