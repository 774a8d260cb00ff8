/*
 * Base list screen for chant browsing that fills a ListView from a subclass's getChantList. reload
 * is triggered by the parent class on start and on data events; it stores the fetched list, then
 * either shows the empty message or hands the list to a reusable adapter. Clicks index into that
 * same stored list and notify the hosting activity's ChantBrowserListener. When neither the chant
 * nor the whole list is free to play, the click first goes through a reward dialog.
 */
package com.zalmelix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelix.adapter.ChantsAdapter;
import com.zalmelix.adapter.ChantsAdapterBase;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.interf.ChantList;
import com.zalmelix.team445.R;

import java.util.List;

public abstract class BrowseFragmentBase extends DataDependentFragmentBase implements
		AdapterView.OnItemClickListener, ChantList {
	protected ListView mListView;
	ChantBrowserListener chantBrowserListener;
	private TextView mMessageEmpty;

	public abstract boolean isWholeListFreePlay();
	public interface ChantBrowserListener {
		void onChantSelected(List<Browsable> chants, int position);
	}
	@Override
	public void onStart() {
		super.onStart();
		getActivity().setTitle(getPlaylistTitle());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}


	/**
	 * The adapter that populates the chant list.
	 */
	protected ChantsAdapterBase mChantsAdapter;

	public BrowseFragmentBase() {
	}

	@Override
	protected void onFavoritesUpdated() {
		// Only the favorites screen reloads on this broadcast; other subclasses ignore favorite
		// changes.
		if(this instanceof FavoritesFragment) {
			Log.i("FAN_", "Favorites changed, requerying");
			reload();
		}
	}

	@Override
	public void onDatabaseUpdated() {
		Log.i("FAN_", "DB updated, requerying");
		reload();
	}

	@Override
	protected void onDataDownloadFailed() {
		//TODO handle
	}

	@Override
	protected void onCannotWriteToDisk() {
		//TODO handle
	}

	private List<Browsable> list;

	@Override
	protected void reload() {
            // Unchecked cast: subclasses return lists of their own model types, whose elements
            // must implement Browsable for onItemClick and the adapter to work.
            list = (List<Browsable>) getChantList();
            if(list.isEmpty()) onDataEmpty();
            else populateUI(list);
        }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
        // The listener stays null when the host does not implement ChantBrowserListener, and
        // clicks then notify no one.
        if(context instanceof ChantBrowserListener) {
            chantBrowserListener = (ChantBrowserListener)getActivity();
        }

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_browse, null);
		mListView = (ListView) v.findViewById(R.id.listView);

		mListView.setOnItemClickListener(this);
		mMessageEmpty = (TextView)v.findViewById(R.id.message_empty);
		return v;
	}

	protected String getMessageEmptyText() {
		return "";
	}

	@Override
    public void onItemClick(final AdapterView<?> adapterView, View v, final int position, final long id) {
		// position indexes the list from the latest reload, the same list the adapter was given.
		Chant chant = list.get(position).getChant();

		if(!chant.getAppFreePlay() && !isWholeListFreePlay()) {
			Chant.rewardDialog(BrowseFragmentBase.this.getActivity(), chant, new Runnable() {
					@Override
					public void run() {
						if (chantBrowserListener != null) {
							chantBrowserListener.onChantSelected(list, position);
						}
					}
				});
		} else if (chantBrowserListener != null) {
			chantBrowserListener.onChantSelected(list, position);
		}
	}

	private void populateUI(List<Browsable> chantList) {
		Log.d("FAN_", "populateUI item count="+chantList.size());

		// The adapter is built once per fragment instance; later reloads only replace its data.
		if (mChantsAdapter == null) {
			mChantsAdapter = getChantsAdapter(chantList);
			// The more-button listener is wired only when the adapter is created, and only if the
			// activity implements it.
			if (getActivity() instanceof ChantsAdapterBase.OnMoreButtonClickListener) {
				mChantsAdapter.setOnMoreButtonClickListener((ChantsAdapterBase.OnMoreButtonClickListener)getActivity());
			}
		} else {
			mChantsAdapter.setData(chantList);
		}

		mListView.setAdapter(mChantsAdapter);

		mListView.setVisibility(chantList.size() > 0 ? View.VISIBLE : View.GONE);
		mMessageEmpty.setVisibility(chantList.size() > 0 ? View.GONE : View.VISIBLE);

	}

	protected ChantsAdapterBase getChantsAdapter(List<Browsable> chantList) {
		return new ChantsAdapter(getActivity(), chantList, isWholeListFreePlay());
	}

	/**
	 * Leaves the adapter untouched; with the default getMessageEmptyText, the message view is
	 * shown blank.
	 */
	protected void onDataEmpty() {
		mMessageEmpty.setText(getMessageEmptyText());
		mListView.setVisibility(View.GONE);
		mMessageEmpty.setVisibility(View.VISIBLE);
	}
}
