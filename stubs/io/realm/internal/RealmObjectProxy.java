// Stand-in for Realm's RealmObjectProxy (Realm is not served here): a generated proxy
// (io.realm.*RealmProxy) that keeps its data in a table row.
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {
	ProxyState realmGet$proxyState();
}
