/*
 * Placeholder page for a team list with no chants. It shows a loading spinner until team chants
 * have been synced once. After that it shows an info block whose three buttons ask the host
 * callback to switch to another screen.
 */
package com.zalmelix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.team445.R;

public class TeamNoChantsFragment extends FragmentBase {

	@BindView(R.id.no_chants_info_wrapper)
	View vNoChantsInfo;

	@BindView(R.id.no_chants_progress)
	View vLoadingProgress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_no_chants, null);

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.button_cod:
						// Does nothing when no callback is attached.
						if (callBack != null) {
							callBack.onSelectFragment(3);
						}
						break;
					case R.id.button_new_chants:
						if (callBack != null) {
							callBack.onSelectFragment(4);
						}
						break;
					case R.id.button_record:
						if (callBack != null) {
							callBack.onSelectFragment(1);
						}
						break;
					default:
						// Only the three buttons wired below share this listener, so any other id
						// throws.
						throw new IllegalArgumentException("Unknown button " + v.getId() + " " + v.toString());
				}

			}

		};

		v.findViewById(R.id.button_record).setOnClickListener(listener);
		v.findViewById(R.id.button_cod).setOnClickListener(listener);
		v.findViewById(R.id.button_new_chants).setOnClickListener(listener);
		return v;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A synced time of zero means team chants were never synced, so the spinner shows instead
		// of the info; both views must already be bound at this point.
		boolean databaseNotUpdated = ZalmeLixApp.getLocalStorage().getTeamChantsSyncedTime() == 0;
		vLoadingProgress.setVisibility(databaseNotUpdated ? View.VISIBLE : View.GONE);
		vNoChantsInfo.setVisibility(databaseNotUpdated ? View.GONE : View.VISIBLE);
	}
}
