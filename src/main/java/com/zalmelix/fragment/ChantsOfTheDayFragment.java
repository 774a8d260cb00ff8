package com.zalmelix.fragment;

import com.zalmelix.adapter.ChantOfTheDayAdapter;
import com.zalmelix.adapter.ChantsAdapterBase;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Cod;
import com.zalmelix.interf.ChantList;
import com.zalmelix.team445.R;

import java.util.List;

/**
 * Chants of the day, sorted by release date newest first, shown with their own adapter; all free
 * to play.
 */
public class ChantsOfTheDayFragment extends BrowseFragmentBase implements ChantList {

	public ChantsOfTheDayFragment() {}

	@Override
	public List<Cod> getChantList() {
		return query.listAllCodsSortedByReleaseDateDesc();
	}

	@Override
	public boolean isWholeListFreePlay() {
		return true;
	}
	@Override
	protected ChantsAdapterBase getChantsAdapter(List<Browsable> chantList) {
		return new ChantOfTheDayAdapter(getActivity(), chantList);
	}

	@Override
	public String getPlaylistTitle() {
		return getString(R.string.title_chants_of_the_day);
	}
}
