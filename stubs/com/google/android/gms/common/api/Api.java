// Stand-in for Play services' Api (not served here), written from the callers in the project's signin.internal.zzc: names an API by the client it makes for a context.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.function.Function;

public class Api<C> {
	private final Function<Context, C> clientFactory;

	public Api(Function<Context, C> clientFactory) {
		this.clientFactory = clientFactory;
	}

	public C newClient(Context context) {
		return clientFactory.apply(context);
	}
}
