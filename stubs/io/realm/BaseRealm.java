// Stand-in for Realm's BaseRealm (Realm is not served here): what a Realm instance shares with the
// generated proxies (io.realm.*RealmProxy): its path, thread, schema and open state, and the
// per-thread context that hands a new proxy its row.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {
	static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

	final long threadId = Thread.currentThread().getId();
	final RealmStore store;
	final RealmConfiguration configuration;
	final RealmSchema schema;
	private volatile boolean closed;

	BaseRealm(RealmStore store, RealmConfiguration configuration) {
		this.store = store;
		this.configuration = configuration;
		this.schema = new RealmSchema(store.sharedRealm);
	}

	public String getPath() {
		return store.path;
	}

	public boolean isClosed() {
		return closed;
	}

	/** Closes this instance only; the store and the objects read through it stay. */
	@Override
	public void close() {
		closed = true;
	}

	void checkIfValid() {
		// Unlike Realm, the calling thread is not checked against threadId, so use from another
		// thread passes here.
		if (closed) {
			throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
		}
	}

	static final class RealmObjectContext {
		private BaseRealm realm;
		private Row row;
		private ColumnInfo columnInfo;
		private boolean acceptDefaultValue;
		private List<String> excludeFields;

		void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
			this.realm = realm;
			this.row = row;
			this.columnInfo = columnInfo;
			this.acceptDefaultValue = acceptDefaultValue;
			this.excludeFields = excludeFields;
		}

		void clear() {
			set(null, null, null, false, null);
		}

		BaseRealm getRealm() {
			return realm;
		}

		Row getRow() {
			return row;
		}

		ColumnInfo getColumnInfo() {
			return columnInfo;
		}

		boolean getAcceptDefaultValue() {
			return acceptDefaultValue;
		}

		List<String> getExcludeFields() {
			return excludeFields;
		}
	}
}
