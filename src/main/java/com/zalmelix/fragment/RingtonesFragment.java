package com.zalmelix.fragment;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.adapter.ChantsAdapterBase;
import com.zalmelix.adapter.RingtonesAdapter;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.interf.ChantList;
import com.zalmelix.team445.R;

import java.util.List;

/**
 * The chants bought as ringtones; every item on it is free to play.
 */
public class RingtonesFragment extends BrowseFragmentBase implements ChantList {

	@Override
	public List<Chant> getChantList() {
		return query.findChantsByIds(ZalmeLixApp.getCloudStorage().getRingtoneIds());
	}

	@Override
	public boolean isWholeListFreePlay() {
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ChantsAdapterBase getChantsAdapter(List<Browsable> chantList) {
		return new RingtonesAdapter(getActivity(), (List<Chant>) (List<?>) chantList);
	}

	@Override
	public String getPlaylistTitle() {
		return getString(R.string.title_my_ringtones);
	}
}
