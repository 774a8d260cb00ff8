// Stand-in for Realm's ProxyState (Realm is not served here): the Realm and row a generated proxy
// (io.realm.*RealmProxy) reads and writes, and whether the proxy is still being constructed.
package io.realm;

import io.realm.internal.Row;

import java.util.List;

public final class ProxyState {
	private final Class<?> clazz;
	private final Object model;
	private BaseRealm realm;
	private Row row;
	private boolean underConstruction = true;
	private boolean acceptDefaultValue;
	private List<String> excludeFields;

	public ProxyState(Class<?> clazz, Object model) {
		this.clazz = clazz;
		this.model = model;
	}

	public BaseRealm getRealm$realm() {
		return realm;
	}

	public void setRealm$realm(BaseRealm realm) {
		this.realm = realm;
	}

	public Row getRow$realm() {
		return row;
	}

	public void setRow$realm(Row row) {
		this.row = row;
	}

	public boolean getAcceptDefaultValue$realm() {
		return acceptDefaultValue;
	}

	public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) {
		this.acceptDefaultValue = acceptDefaultValue;
	}

	public void setExcludeFields$realm(List<String> excludeFields) {
		this.excludeFields = excludeFields;
	}

	public boolean isUnderConstruction() {
		return underConstruction;
	}

	public void setConstructionFinished() {
		underConstruction = false;
	}
}
