// Stand-in for Google Tag Manager's Container (not served here), written from the project's callers: the values of a container, a JSON object; a missing key reads as 0.
package com.google.android.gms.tagmanager;

import org.json.JSONObject;

public class Container {
	private final JSONObject values;

	Container(JSONObject values) {
		this.values = values;
	}

	public long getLong(String key) {
		return values.optLong(key, 0);
	}
}
