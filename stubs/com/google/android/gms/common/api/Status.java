// Stand-in for Play services' Status (not served here), written from the project's callers: a status code, 0 meaning success.
package com.google.android.gms.common.api;

public class Status implements Result {
	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isSuccess() {
		// A negative code counts as failure here, unlike Play services, where codes up to 0 mean
		// success.
		return statusCode == 0;
	}

	@Override
	public Status getStatus() {
		return this;
	}
}
