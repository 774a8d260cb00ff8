// Stand-in for Realm's ColumnInfo (Realm is not served here): the column indices of a proxy's
// fields in its table, by field name.
package io.realm.internal;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Map;

public abstract class ColumnInfo implements Cloneable {
	private Map<String, Long> indicesMap;

	protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
		long index = table.getColumnIndex(columnName);
		if (index == -1) {
			throw new RealmMigrationNeededException(realmPath, "Field '" + columnName + "' not found for type " + className);
		}
		return index;
	}

	public Map<String, Long> getIndicesMap() {
		return indicesMap;
	}

	protected final void setIndicesMap(Map<String, Long> indicesMap) {
		this.indicesMap = indicesMap;
	}

	public abstract void copyColumnInfoFrom(ColumnInfo other);

	@Override
	protected ColumnInfo clone() {
		try {
			return (ColumnInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
