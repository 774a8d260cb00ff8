// Stand-in for Google Tag Manager's TagManager (not served here), written from the project's callers: loads a container from the app's default container raw resource.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;

public class TagManager {
	private final Context context;

	private TagManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static TagManager getInstance(Context context) {
		// A new one per call; Tag Manager keeps a single instance.
		return new TagManager(context);
	}

	/** No server here to hold a newer container: it always comes from the raw resource, a JSON object of values. */
	public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
		PendingResult<ContainerHolder> pending = new PendingResult<>();
		pending.setResult(new ContainerHolder(context, defaultContainerResourceId));
		return pending;
	}
}
