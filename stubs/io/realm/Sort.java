// Stand-in for Realm's Sort (Realm is not served here): the order of RealmQuery.findAllSorted.
package io.realm;

public enum Sort {
	ASCENDING,
	DESCENDING
}
