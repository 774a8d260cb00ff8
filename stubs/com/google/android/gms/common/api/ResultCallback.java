// Stand-in for Play services' ResultCallback (not served here), written from the project's callers.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
