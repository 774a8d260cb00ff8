// Stand-in for Play services' Result (not served here), written from the project's callers: anything that carries a Status.
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
