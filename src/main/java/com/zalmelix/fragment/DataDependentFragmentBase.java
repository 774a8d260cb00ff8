/*
 * Base fragment that calls reload whenever its data may have changed: on every onStart, on a
 * RealmInitializationFinishedEvent from the app bus, and on four data-service broadcasts forwarded
 * to abstract hooks. The bus subscriber is registered in onStart and unregistered in onStop. The
 * broadcast receiver lives from onAttach to onDetach, so broadcasts still reach the hooks while
 * the fragment is stopped.
 */
package com.zalmelix.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.events.RealmInitializationFinishedEvent;
import com.zalmelix.receiver.DataServiceIntentReceiver;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

public abstract class DataDependentFragmentBase extends FragmentBase {

	private DataServiceIntentReceiver dataServiceReceiver = new DataServiceIntentReceiver() {
		@Override
		protected void onFavoritesUpdated() {
			DataDependentFragmentBase.this.onFavoritesUpdated();
		}

		@Override
		public void onDatabaseUpdated() {
			DataDependentFragmentBase.this.onDatabaseUpdated();
		}

		@Override
		protected void onDataDownloadFailed() {
			DataDependentFragmentBase.this.onDataDownloadFailed();
		}

		@Override
		protected void onCannotWriteToDisk() {
			DataDependentFragmentBase.this.onCannotWriteToDisk();
		}
	};

	private Object busSubscriber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created in onCreate so that it exists before onStart registers it; the anonymous object
		// carries the @Subscribe method the bus looks for.
		busSubscriber = new Object() {
			@Subscribe
			public void onRealmInitialized(RealmInitializationFinishedEvent event) {
				Timber.v("onRealmInitialized");
				reload();
			}
		};
	}

	@Override
	public void onStart() {
		super.onStart();
		ZalmeLixApp.getBus().register(busSubscriber);
		reload();
	}

	@Override
	public void onStop() {
		super.onStop();
		ZalmeLixApp.getBus().unregister(busSubscriber);
	}

	protected abstract void reload();

	protected abstract void onDataDownloadFailed();
	protected abstract void onCannotWriteToDisk();

	protected abstract void onFavoritesUpdated();

	protected abstract void onDatabaseUpdated();

	/**
	 * Field initializers run before the constructor body, so this filter already exists when the
	 * constructor adds the actions.
	 */
	private IntentFilter intentFilter = new IntentFilter();

	public DataDependentFragmentBase() {
		intentFilter.addAction("com.zalmelix.intent.action.ACTION_CANNOT_WRITE_TO_DISK");
		intentFilter.addAction("com.zalmelix.intent.action.ACTION_PROBLEM_DOWNLOADING_DATA");
		intentFilter.addAction("com.zalmelix.intent.action.ACTION_DATABASE_UPDATED");
		intentFilter.addAction("com.zalmelix.intent.action.ACTION_FAVORITES_UPDATED");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Registered again on each attach and paired with the unregister in onDetach.
		context.registerReceiver(dataServiceReceiver, intentFilter);
	}

	/**
	 * Removes the data service receiver.
	 */
	@Override
	public void onDetach() {
		super.onDetach();

		// Remove the data service receiver.
        getActivity().unregisterReceiver(dataServiceReceiver);
	}

}
