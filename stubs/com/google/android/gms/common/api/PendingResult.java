// Stand-in for Play services' PendingResult (not served here), written from the project's callers: holds a result once set and hands it to the callback.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
	private R result;
	private ResultCallback<? super R> callback;

	public void setResult(R result) {
		ResultCallback<? super R> cb;
		synchronized (this) {
			this.result = result;
			cb = callback;
			callback = null;
		}
		if (cb != null) cb.onResult(result);
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		R r;
		synchronized (this) {
			r = result;
			if (r == null) this.callback = callback;
		}
		if (r != null) callback.onResult(r);
	}
}
