/*
 * Shows a swipeable pager with one page per ChantType, in the order of ChantType.values(). Each
 * page lists team 445's chants of that type, or shows a 'no chants' page when there are none. The
 * page strip gets a tab indicator color and a custom font, and an optional category_name argument
 * picks the page shown first.
 */
package com.zalmelix.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.ChantType;
import com.zalmelix.interf.ChantList;
import com.zalmelix.team445.R;

import java.util.List;

public class TeamChantTypePagerFragment extends FragmentBase implements ChantList {

	private ViewPager pager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_team_chants_types, null);

		pager = (ViewPager) v.findViewById(R.id.pager);
		// The child fragment manager makes the page fragments belong to this fragment.
		pager.setAdapter(new TeamChantListAdapter(getChildFragmentManager()));

		// Color the tab indicator of the page strip
		PagerTabStrip pagerTabStrip = (PagerTabStrip) pager.findViewById(R.id.strip);
		pagerTabStrip.setTabIndicatorColorResource(R.color.tabIndicator);

		// Set a custom font for the page strip
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Bol.ttf");
		// Only the strip's TextView children that exist at this point get the font.
		for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
			View nextChild = pagerTabStrip.getChildAt(i);
			if (nextChild instanceof TextView) {
				TextView textViewToConvert = (TextView) nextChild;

				textViewToConvert.setTypeface(typeface);
			}
		}

		Bundle args = getArguments();
		if (args != null) {
			String chantType = args.getString("category_name", null);
			if (chantType != null) {
				// valueOf throws IllegalArgumentException if the name matches no ChantType
				// constant.
				ChantType ct = ChantType.valueOf(chantType);
				pager.setCurrentItem(ct.getIndex());
			}
		}

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		getActivity().setTitle(R.string.menu_browse);
	}


	private class TeamChantListAdapter extends FragmentPagerAdapter {
		public TeamChantListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			Bundle args = new Bundle();
			args.putSerializable("category", ChantType.values()[position]);
			args.putInt("initial_silhouette", position);

			int count;

			// FragmentPagerAdapter calls getItem only when a page's fragment does not exist yet,
			// so the count is checked when a page is first built, not on every swipe.
			if (ChantType.values()[position] == ChantType.ALL_CATEGORIES) {
				count = query.findByTeam(445).size();
			} else {
				count = query.findByTeamAndType(445, ChantType.values()[position]).size();
			}

			if (count > 0) {
				return Fragment.instantiate(getActivity(), TeamChantTypeFragment.class.getName(), args);
			} else {
				return new TeamNoChantsFragment();
			}
		}

		@Override
		public int getCount() {
			return ChantType.values().length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Uses the category's string resource, upper-cased for the tab strip.
			return getString(ChantType.values()[position].getResId()).toUpperCase();
		}
	}

	@Override
	public String getPlaylistTitle() {
		return getString(R.string.team_name) + " ZalmeLix";
	}

	@Override
	public List<? extends Browsable> getChantList() {

		// The pager holds no list itself, so it returns null; its pages supply their own lists.
		return null;
	}

}
