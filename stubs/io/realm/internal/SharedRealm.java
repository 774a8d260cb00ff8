// Stand-in for Realm's SharedRealm (Realm is not served here): the tables of one Realm file, by
// name, kept in memory.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public final class SharedRealm {
	private final String path;
	private final Map<String, Table> tables = new HashMap<>();

	public SharedRealm(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public synchronized boolean hasTable(String name) {
		return tables.containsKey(name);
	}

	/** Creates the table when it is missing. */
	public synchronized Table getTable(String name) {
		return tables.computeIfAbsent(name, Table::new);
	}
}
