// Stand-in for the swipe-to-dismiss library's RecyclerViewAdapter (not served here), written from the project's MyChantsFragment: the RecyclerView whose rows are swiped.
package com.hudomju.swipe.adapter;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewAdapter {
	private final RecyclerView recyclerView;

	public RecyclerViewAdapter(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}
}
