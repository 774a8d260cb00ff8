// Stand-in for Realm's RealmObject (Realm is not served here): base class of the models. A Realm
// stores a copy of an object (RealmStore); that copy is managed until it is deleted.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {
	// transient, so Gson and the store's field copies leave them out
	transient RealmStore realm$store;
	transient boolean realm$removed;

	public final void deleteFromRealm() {
		deleteFromRealm(this);
	}

	public final boolean isValid() {
		return isValid(this);
	}

	public static <E extends RealmModel> void deleteFromRealm(E object) {
		RealmStore store = object instanceof RealmObject ? ((RealmObject) object).realm$store : null;
		if (store == null) {
			throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
		}
		store.remove((RealmObject) object);
	}

	/**
	 * An unmanaged object is valid; a managed one until it is deleted or its transaction is
	 * cancelled.
	 */
	public static <E extends RealmModel> boolean isValid(E object) {
		if (object instanceof RealmObjectProxy) {
			BaseRealm realm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
			return realm != null && !realm.isClosed();
		}
		return !(object instanceof RealmObject) || !((RealmObject) object).realm$removed;
	}
}
