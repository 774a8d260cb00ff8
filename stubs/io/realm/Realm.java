// Stand-in for Realm (not served here): one instance opens the in-memory store of a Realm file
// (RealmStore), keyed by the file's path under the app's files dir, so a new app data dir starts
// empty. Written from the app's calls: init, the default configuration, queries, transactions,
// upserts by @PrimaryKey and the JSON import of the initial data.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm extends BaseRealm {
	private static File filesDir;
	private static RealmConfiguration defaultConfiguration;

	public interface Transaction {
		void execute(Realm realm);
	}

	Realm(RealmStore store, RealmConfiguration configuration) {
		super(store, configuration);
	}

	/** Keeps the context's files dir for the Realm files and sets a default configuration. */
	public static void init(Context context) {
		synchronized (Realm.class) {
			filesDir = context.getFilesDir();
		}
		setDefaultConfiguration(new RealmConfiguration.Builder().build());
	}

	static synchronized File getFilesDir() {
		if (filesDir == null) {
			throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
		}
		return filesDir;
	}

	public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
		if (configuration == null) {
			throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
		}
		defaultConfiguration = configuration;
	}

	public static Realm getDefaultInstance() {
		RealmConfiguration configuration;
		synchronized (Realm.class) {
			configuration = defaultConfiguration;
		}
		if (configuration == null) {
			throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
		}
		return RealmStore.open(configuration);
	}

	public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
		checkIfValid();
		return new RealmQuery<>(this, clazz);
	}

	public void beginTransaction() {
		checkIfValid();
		store.begin();
	}

	public void commitTransaction() {
		checkIfValid();
		store.commit();
	}

	public void cancelTransaction() {
		checkIfValid();
		store.cancel();
	}

	/** Commits when the transaction returns, rolls back and rethrows when it throws. */
	public void executeTransaction(Transaction transaction) {
		if (transaction == null) {
			throw new IllegalArgumentException("Transaction should not be null");
		}
		beginTransaction();
		try {
			transaction.execute(this);
			commitTransaction();
		} catch (Throwable e) {
			if (store.inTransaction()) {
				cancelTransaction();
			}
			throw e;
		}
	}

	/**
	 * Stores a copy of the object, or updates the stored object with the same primary key in
	 * place, and returns the stored one; linked objects are stored the same way.
	 */
	public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
		checkIfValid();
		// A null object throws NullPointerException here, where Realm throws
		// IllegalArgumentException.
		checkHasPrimaryKey(object.getClass());
		return store.copyOrUpdate(object, null, new IdentityHashMap<>());
	}

	/** As copyToRealmOrUpdate; an object without a primary key is added as a new one. */
	public void insertOrUpdate(RealmModel object) {
		checkIfValid();
		store.copyOrUpdate(object, null, new IdentityHashMap<>());
	}

	/**
	 * Reads a JSON array of objects of the class with Gson and stores each like
	 * copyToRealmOrUpdate; an update sets only the fields that the JSON object names.
	 */
	public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, InputStream in) {
		checkIfValid();
		checkHasPrimaryKey(clazz);
		Gson gson = new Gson();
		// A null stream fails here, where Realm returns without storing anything.
		JsonArray array = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class);
		for (JsonElement element : array) {
			Set<String> names = new HashSet<>();
			for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
				names.add(e.getKey());
			}
			store.copyOrUpdate(gson.fromJson(element, clazz), names, new IdentityHashMap<>());
		}
	}

	private static void checkHasPrimaryKey(Class<?> clazz) {
		if (RealmStore.primaryKey(clazz) == null) {
			throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getSimpleName());
		}
	}

	/** The table of a model class in this file, as the generated proxies use it. */
	Table getTable(Class<? extends RealmModel> clazz) {
		return store.sharedRealm.getTable("class_" + clazz.getSimpleName());
	}

	/** Adds a row to the class's table and returns a generated proxy (io.realm.*RealmProxy) on it. */
	<E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
		checkIfValid();
		store.checkInTransaction();
		ColumnInfo columnInfo = schema.getColumnInfo(clazz);
		Table table = getTable(clazz);
		long row = Table.nativeAddEmptyRow(table.getNativeTablePointer(), 1);
		RealmObjectContext context = objectContext.get();
		context.set(this, table.getRow(row), columnInfo, acceptDefaultValue, excludeFields);
		try {
			return clazz.cast(RealmSchema.newProxy(clazz));
		} finally {
			context.clear();
		}
	}
}
