/*
 * Browse list of the latest chants, newest release first; because the whole list counts as free to
 * play, item clicks skip the reward dialog.
 */
package com.zalmelix.fragment;

import com.zalmelix.data.model.Latestchant;
import com.zalmelix.interf.ChantList;
import com.zalmelix.team445.R;

import java.util.List;

public class AllNewChantsFragment extends BrowseFragmentBase implements ChantList {
	public AllNewChantsFragment() {}

	@Override
	public List<Latestchant> getChantList() {
		return query.listAllSortedByReleaseDateDesc();
	}

	@Override
	public String getPlaylistTitle() {
		return getString(R.string.title_all_new_chants);
	}

	@Override
	public boolean isWholeListFreePlay() {
		return true;
	}
}
