/*
 * Lists team 445's chants, newest release first, and when the list turns out empty it swaps itself
 * for the 'no chants' page.
 */
package com.zalmelix.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.zalmelix.data.model.Chant;
import com.zalmelix.team445.R;

import io.realm.Sort;

import java.util.List;

public class TeamNewChantsFragment extends BrowseFragmentBase {



	@Override
	public boolean isWholeListFreePlay() {
		return false;
	}

	@Override
	protected void onDataEmpty() {
		// switch to 'no chants' page
		FragmentTransaction tr = getFragmentManager().beginTransaction();
		// The container to replace is found through the parent of this fragment's view, so the
		// view must already be attached; commitAllowingStateLoss lets the swap go through even
		// after state was saved.
		tr.replace(((ViewGroup) getView().getParent()).getId(), Fragment.instantiate(getActivity(), TeamNoChantsFragment.class.getName()));
		tr.commitAllowingStateLoss();
	}

	@Override
	public List<Chant> getChantList() {
		return query.findByTeam(445, "releaseDate", Sort.DESCENDING);
	}

	@SuppressLint("StringFormatInvalid")
	@Override
	public String getPlaylistTitle() {
		return getString(R.string.title_team_new_chants, query.findTeamById(445).getAbbrev());
	}


}
