// Stand-in for Realm's RealmResults (Realm is not served here): the objects a RealmQuery found, as a
// snapshot list, so deleting some of them later does not shift the others.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Realm's own results update live; this list stays as it was found.
 */
public class RealmResults<E extends RealmModel> extends ArrayList<E> {
	RealmResults(Collection<E> found) {
		super(found);
	}
}
