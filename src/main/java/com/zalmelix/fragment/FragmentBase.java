package com.zalmelix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.zalmelix.data.model.Query;

/**
 * Base of the app's fragments: binds the annotated views and gives access to the database and to
 * the hosting activity's section switching.
 */
public abstract class FragmentBase extends Fragment {

	/**
	 * Implemented by an activity that can switch to a section of the navigation menu.
	 */
	public interface FragmentCallBack {
		void onSelectFragment(int position);
	}

	protected Query query;
	protected FragmentCallBack callBack;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		query = new Query();
		if (context instanceof FragmentCallBack) {
			callBack = (FragmentCallBack) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		query.close();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}
}
