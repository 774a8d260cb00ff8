// Stand-in for Realm's Row (Realm is not served here): one row of an in-memory Table.
package io.realm.internal;

public class Row {
	private final Table table;
	private final long index;

	Row(Table table, long index) {
		this.table = table;
		this.index = index;
	}

	public Table getTable() {
		return table;
	}

	public long getIndex() {
		return index;
	}

	public long getLong(long columnIndex) {
		return table.getLong(columnIndex, index);
	}

	public void setLong(long columnIndex, long value) {
		table.setLong(columnIndex, index, value, false);
	}
}
