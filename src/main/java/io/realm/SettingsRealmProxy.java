/*
 * Maps the Settings model onto a Realm table named class_Settings with one non-nullable integer
 * column, lastDatabaseSyncTime. Static methods create or check the schema and table, and copy or
 * insert unmanaged objects. Each instance reads and writes that column through a row held in its
 * ProxyState. On first use an instance takes its realm, row, column indices and flags from the
 * thread's BaseRealm.objectContext, so that context must hold the right values before the proxy is
 * built or first accessed. Equality and hashing use the realm path, table name and row index,
 * never the stored value.
 */
package io.realm;

import com.zalmelix.data.model.Settings;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsRealmProxy extends Settings implements SettingsRealmProxyInterface, RealmObjectProxy {
    /**
     * Holds the single persisted field name in an unmodifiable list, filled once by the static
     * initializer.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Column indices for the realm this object belongs to, cast from the context's column info;
     * reads and writes use lastDatabaseSyncTimeIndex from it.
     */
    private SettingsColumnInfo columnInfo;
    /**
     * Stays null until injectObjectContext runs, and each accessor that finds it null injects the
     * context before going on.
     */
    private ProxyState proxyState;

    /**
     * Holds the resolved index of the lastDatabaseSyncTime column and registers the same index
     * under the field name in the indices map.
     */
    static final class SettingsColumnInfo extends ColumnInfo implements Cloneable {
        public long lastDatabaseSyncTimeIndex;

        SettingsColumnInfo(String realmPath, Table table) {
            Map<String, Long> indicesMap = new HashMap<>(1);
            this.lastDatabaseSyncTimeIndex = getValidColumnIndex(realmPath, table, "Settings", "lastDatabaseSyncTime");
            indicesMap.put("lastDatabaseSyncTime", this.lastDatabaseSyncTimeIndex);
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            SettingsColumnInfo src = (SettingsColumnInfo) other;
            this.lastDatabaseSyncTimeIndex = src.lastDatabaseSyncTimeIndex;
            setIndicesMap(src.getIndicesMap());
        }

        @Override
        public final SettingsColumnInfo clone() {
            return (SettingsColumnInfo) super.clone();
        }
    }

    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("lastDatabaseSyncTime");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Injects the context if it is still missing, then ends construction. Setter calls made before
     * this point only write values when defaults are accepted.
     */
    SettingsRealmProxy() {
        if (this.proxyState == null) {
            injectObjectContext();
        }
        this.proxyState.setConstructionFinished();
    }

    /**
     * Every piece of state comes from the thread-local context. Called at the wrong time, the
     * proxy would be bound to whatever realm, row and column info that context holds.
     */
    private void injectObjectContext() {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SettingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState(Settings.class, this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public long realmGet$lastDatabaseSyncTime() {
        if (this.proxyState == null) {
            injectObjectContext();
        }
        // Checks the realm before touching the row, so a read never goes to a row without that
        // check.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.lastDatabaseSyncTimeIndex);
    }

    @Override
    public void realmSet$lastDatabaseSyncTime(long value) {
        if (this.proxyState == null) {
            injectObjectContext();
        }
        // While construction is unfinished, a value is written straight to the table at the row's
        // index only when defaults are accepted, and is dropped otherwise. The validity check and
        // the normal row write are both skipped on this path.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setLong(this.columnInfo.lastDatabaseSyncTimeIndex, row.getIndex(), value, true);
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.lastDatabaseSyncTimeIndex, value);
    }

    /**
     * Returns the existing Settings schema when present. Otherwise it creates one with a single
     * INTEGER property, lastDatabaseSyncTime, using the flags shown.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (realmSchema.contains("Settings")) {
            return realmSchema.get("Settings");
        }
        RealmObjectSchema realmObjectSchema = realmSchema.create("Settings");
        realmObjectSchema.add(new Property("lastDatabaseSyncTime", RealmFieldType.INTEGER, false, false, true));
        return realmObjectSchema;
    }

    public static Table initTable(SharedRealm sharedRealm) {
        // An existing table is returned as-is, without adding or checking columns; validateTable
        // does the checking.
        if (sharedRealm.hasTable("class_Settings")) {
            return sharedRealm.getTable("class_Settings");
        }
        Table table = sharedRealm.getTable("class_Settings");
        table.addColumn(RealmFieldType.INTEGER, "lastDatabaseSyncTime", false);
        table.setPrimaryKey("");
        return table;
    }

    /**
     * Checks an existing class_Settings table against the model and returns its column info. It
     * throws RealmMigrationNeededException when the table is absent or its columns do not match.
     */
    public static SettingsColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.hasTable("class_Settings")) {
            Table table = sharedRealm.getTable("class_Settings");
            long columnCount = table.getColumnCount();
            // Exactly one column is expected. Zero columns always fails, and extra columns pass
            // with a debug log only when allowExtraColumns is true. For example, 3 columns with
            // allowExtraColumns false throws.
            if (columnCount != 1) {
                if (columnCount < 1) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 1 but was " + columnCount);
                } else if (allowExtraColumns) {
                    RealmLog.debug("Field count is more than expected - expected 1 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 1 but was " + columnCount);
                }
            }
            // Maps each column name to its type, so the field is found by name whatever its
            // position.
            Map<String, RealmFieldType> columnTypes = new HashMap<>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            // Built before the checks because the nullability test needs the resolved column
            // index.
            SettingsColumnInfo columnInfo = new SettingsColumnInfo(sharedRealm.getPath(), table);
            // The checks run in order: the column must exist, then be INTEGER, then be
            // non-nullable, because the model field is a primitive long.
            if (!columnTypes.containsKey("lastDatabaseSyncTime")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lastDatabaseSyncTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("lastDatabaseSyncTime") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'lastDatabaseSyncTime' in existing Realm file.");
            } else if (table.isColumnNullable(columnInfo.lastDatabaseSyncTimeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lastDatabaseSyncTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastDatabaseSyncTime' or migrate using RealmObjectSchema.setNullable().");
            } else {
                return columnInfo;
            }
        }
        // Reached only when the table does not exist at all.
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Settings' class is missing from the schema for this Realm.");
    }

    public static String getTableName() {
        return "class_Settings";
    }

    /**
     * Rejects objects managed by a realm on another thread. An object already in a realm with this
     * path is returned as-is. Otherwise an earlier copy in the cache is reused, or copy makes a
     * new one; update is only passed through.
     */
    public static Settings copyOrUpdate(Realm realm, Settings object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        } else if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        } else {
            BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            RealmObjectProxy cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                return (Settings) cachedRealmObject;
            }
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed Settings and caches it under the source object before copying the
     * single field through the proxy interfaces. A second call with the same source and cache
     * returns that same managed object.
     */
    public static Settings copy(Realm realm, Settings newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Settings) cachedRealmObject;
        }
        Settings realmObject = realm.createObjectInternal(Settings.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((SettingsRealmProxyInterface) realmObject).realmSet$lastDatabaseSyncTime(((SettingsRealmProxyInterface) newObject).realmGet$lastDatabaseSyncTime());
        return realmObject;
    }

    /**
     * Returns the row index of an object already in this realm. Otherwise it appends one empty row
     * through native calls, records the new index in the cache and writes the field value into
     * that row.
     */
    public static long insertOrUpdate(Realm realm, Settings object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Settings.class);
        long tableNativePtr = table.getNativeTablePointer();
        SettingsColumnInfo columnInfo = (SettingsColumnInfo) realm.schema.getColumnInfo(Settings.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastDatabaseSyncTimeIndex, rowIndex, ((SettingsRealmProxyInterface) object).realmGet$lastDatabaseSyncTime(), false);
        return rowIndex;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public String toString() {
        // Returns a fixed text for an invalid object instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        return "Settings = [{lastDatabaseSyncTime:" + realmGet$lastDatabaseSyncTime() + "}]";
    }

    /**
     * Uses the same inputs as equals, so equal proxies hash alike. With a null path, a null table
     * name and index 5, the result is (527 * 31) * 31 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long index = this.proxyState.getRow$realm().getIndex();
        int result = (realmName != null ? realmName.hashCode() : 0) + 527;
        result = ((tableName != null ? tableName.hashCode() : 0) + (result * 31)) * 31;
        return result + ((int) ((index >>> 32) ^ index));
    }

    /**
     * Two proxies are equal only if they have the same class, realm path, table name and row
     * index. A null path or table name matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (this == o) {
            equal = true;
        } else if (o != null && getClass() == o.getClass()) {
            SettingsRealmProxy aSettings = (SettingsRealmProxy) o;
            String path = this.proxyState.getRealm$realm().getPath();
            String otherPath = aSettings.proxyState.getRealm$realm().getPath();
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else if (otherPath != null) {
                return false;
            }
            String tableName = this.proxyState.getRow$realm().getTable().getName();
            String otherTableName = aSettings.proxyState.getRow$realm().getTable().getName();
            if (tableName != null) {
                if (!tableName.equals(otherTableName)) {
                    return false;
                }
            } else if (otherTableName != null) {
                return false;
            }
            if (this.proxyState.getRow$realm().getIndex() == aSettings.proxyState.getRow$realm().getIndex()) {
                equal = true;
            }
        }
        return equal;
    }
}
