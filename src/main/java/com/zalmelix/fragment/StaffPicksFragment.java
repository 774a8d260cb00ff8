/*
 * Browse screen for staff picks: it gives the base class every Topchant, newest first, shows them
 * through a StaffPicksAdapter and marks the whole list as free to play.
 */
package com.zalmelix.fragment;

import com.zalmelix.adapter.ChantsAdapterBase;
import com.zalmelix.adapter.StaffPicksAdapter;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Topchant;
import com.zalmelix.interf.ChantList;
import com.zalmelix.team445.R;

import java.util.List;

public class StaffPicksFragment extends BrowseFragmentBase implements ChantList {


	@Override
	public List<Topchant> getChantList() {
		return query.listAllTopchantSortedByTopchantDateDesc();
	}


	@Override
	public boolean isWholeListFreePlay() {
		return true;
	}


	@Override
	protected ChantsAdapterBase getChantsAdapter(List<Browsable> chantList) {
		// Each call builds a new adapter over the list it is given.
		return new StaffPicksAdapter(getActivity(), chantList);
	}

	@Override
	public String getPlaylistTitle() {
		return getString(R.string.title_staff_picks);
	}
}
