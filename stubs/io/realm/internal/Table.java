// Stand-in for Realm's Table (Realm is not served here): an in-memory table of typed columns and
// rows. The "native pointer" of a table is its index in a list of all tables made, which the
// static native* calls look up.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class Table {
	private static final List<Table> TABLES = new ArrayList<>();

	private final String name;
	private final long nativePointer;
	private final List<String> columnNames = new ArrayList<>();
	private final List<RealmFieldType> columnTypes = new ArrayList<>();
	private final List<Boolean> columnNullable = new ArrayList<>();
	private final List<List<Object>> rows = new ArrayList<>();
	private String primaryKey = "";

	Table(String name) {
		this.name = name;
		synchronized (TABLES) {
			nativePointer = TABLES.size();
			TABLES.add(this);
		}
	}

	private static Table table(long nativePointer) {
		synchronized (TABLES) {
			return TABLES.get((int) nativePointer);
		}
	}

	public String getName() {
		return name;
	}

	public long getNativeTablePointer() {
		return nativePointer;
	}

	public synchronized long getColumnCount() {
		return columnNames.size();
	}

	public synchronized String getColumnName(long columnIndex) {
		return columnNames.get((int) columnIndex);
	}

	public synchronized RealmFieldType getColumnType(long columnIndex) {
		return columnTypes.get((int) columnIndex);
	}

	public synchronized boolean isColumnNullable(long columnIndex) {
		return columnNullable.get((int) columnIndex);
	}

	/** The index of the named column, or -1 when there is none. */
	public synchronized long getColumnIndex(String columnName) {
		return columnNames.indexOf(columnName);
	}

	/** Adds a column; existing rows get null, or 0 where the column is not nullable. */
	public synchronized long addColumn(RealmFieldType type, String columnName, boolean isNullable) {
		columnNames.add(columnName);
		columnTypes.add(type);
		columnNullable.add(isNullable);
		for (List<Object> row : rows) {
			row.add(isNullable ? null : 0L);
		}
		return columnNames.size() - 1;
	}

	/** An empty name means no primary key. */
	public synchronized void setPrimaryKey(String columnName) {
		if (!columnName.isEmpty() && !columnNames.contains(columnName)) {
			throw new IllegalArgumentException("Field '" + columnName + "' does not exist in " + name);
		}
		primaryKey = columnName;
	}

	public synchronized Row getRow(long rowIndex) {
		if (rowIndex < 0 || rowIndex >= rows.size()) {
			throw new IndexOutOfBoundsException("No row " + rowIndex + " in " + name);
		}
		return new Row(this, rowIndex);
	}

	public synchronized long getLong(long columnIndex, long rowIndex) {
		Object value = rows.get((int) rowIndex).get((int) columnIndex);
		if (value == null) {
			throw new IllegalStateException("Column " + columnNames.get((int) columnIndex) + " of row " + rowIndex + " is null");
		}
		return (Long) value;
	}

	/** isDefault marks a default value being written; in memory it is stored like any other. */
	public synchronized void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
		rows.get((int) rowIndex).set((int) columnIndex, value);
	}

	/** Adds rows holding each column's default and returns the index of the first one. */
	public static long nativeAddEmptyRow(long nativeTablePointer, long rows) {
		Table table = table(nativeTablePointer);
		synchronized (table) {
			long first = table.rows.size();
			for (long i = 0; i < rows; i++) {
				List<Object> row = new ArrayList<>();
				for (Boolean nullable : table.columnNullable) {
					row.add(nullable ? null : 0L);
				}
				table.rows.add(row);
			}
			return first;
		}
	}

	public static void nativeSetLong(long nativeTablePointer, long columnIndex, long rowIndex, long value, boolean isDefault) {
		table(nativeTablePointer).setLong(columnIndex, rowIndex, value, isDefault);
	}
}
