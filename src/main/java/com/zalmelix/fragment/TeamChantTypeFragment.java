/*
 * Lists team 445's chants for one category taken from the fragment arguments, or all of that
 * team's chants for ALL_CATEGORIES, inside the base browse screen.
 */
package com.zalmelix.fragment;

import android.os.Bundle;

import com.zalmelix.data.model.Chant;
import com.zalmelix.data.model.ChantType;
import com.zalmelix.team445.R;

import java.util.List;

public class TeamChantTypeFragment extends BrowseFragmentBase {

	private ChantType mCategory;

	private int mInitialSilhouette;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Arguments are used without a null check, so they must be set; both values are read
		// before super.onCreate so they are ready when the base onCreate runs.
		mCategory = (ChantType) args.getSerializable("category");
		mInitialSilhouette = args.getInt("initial_silhouette");
		super.onCreate(savedInstanceState);
	}


	@Override
	public List<Chant> getChantList() {
		return mCategory == ChantType.ALL_CATEGORIES ? query.findByTeam(445) : query.findByTeamAndType(445, mCategory);
	}

	@Override
	protected String getMessageEmptyText() {
		return getString(R.string.message_no_team_chants_in_category);
	}


	@Override
	public boolean isWholeListFreePlay() {
		return false;
	}


	@Override
	public String getPlaylistTitle() {
		return getString(R.string.menu_browse);
	}


}
