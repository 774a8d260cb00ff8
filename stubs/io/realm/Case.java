// Stand-in for Realm's Case (Realm is not served here): whether RealmQuery.contains minds case.
package io.realm;

public enum Case {
	SENSITIVE,
	INSENSITIVE
}
