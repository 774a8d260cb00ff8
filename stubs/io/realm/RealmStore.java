// Part of the stand-in for Realm (not served here): the in-memory object store behind one Realm
// file, keyed by the file's path. It keeps the stored objects themselves, per class, in the order
// they were added, and reads and writes their fields by reflection. A write transaction holds the
// store's lock and saves the stored objects' fields, so a cancelled one is rolled back.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.SharedRealm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
	private static final Map<String, RealmStore> STORES = new HashMap<>();
	private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

	final String path;
	final SharedRealm sharedRealm;
	private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();
	private final ReentrantLock writeLock = new ReentrantLock();
	private Map<Class<?>, List<RealmObject>> savedObjects;
	private Map<RealmObject, Object[]> savedValues;

	private RealmStore(String path) {
		this.path = path;
		this.sharedRealm = new SharedRealm(path);
	}

	/**
	 * Opens the store of the configuration's file; the first open of a file runs the
	 * configuration's initial data in a transaction.
	 */
	static Realm open(RealmConfiguration configuration) {
		synchronized (STORES) {
			RealmStore store = STORES.get(configuration.getPath());
			Realm realm = new Realm(store != null ? store : new RealmStore(configuration.getPath()), configuration);
			if (store == null) {
				STORES.put(configuration.getPath(), realm.store);
				if (configuration.getInitialData() != null) {
					realm.executeTransaction(configuration.getInitialData());
				}
			}
			return realm;
		}
	}

	/** The stored fields of a model class: its own and its superclasses' up to RealmObject. */
	static List<Field> fields(Class<?> type) {
		synchronized (FIELDS) {
			List<Field> fields = FIELDS.get(type);
			if (fields == null) {
				fields = new ArrayList<>();
				for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
					for (Field f : c.getDeclaredFields()) {
						if (!f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
							f.setAccessible(true);
							fields.add(f);
						}
					}
				}
				FIELDS.put(type, fields);
			}
			return fields;
		}
	}

	static Field field(Class<?> type, String name) {
		for (Field f : fields(type)) {
			if (f.getName().equals(name)) {
				return f;
			}
		}
		throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + type.getSimpleName());
	}

	static Field primaryKey(Class<?> type) {
		for (Field f : fields(type)) {
			if (f.isAnnotationPresent(PrimaryKey.class)) {
				return f;
			}
		}
		return null;
	}

	static Object get(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Field f, Object o, Object value) {
		try {
			f.set(o, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	synchronized List<RealmObject> all(Class<?> type) {
		List<RealmObject> stored = objects.get(type);
		return stored == null ? new ArrayList<>() : new ArrayList<>(stored);
	}

	/**
	 * Stores a copy of an unmanaged object, or, when a stored object of its class has the same
	 * primary key, updates that one in place (only the named fields when names is not null) and
	 * returns it. Linked objects and lists of them are stored the same way; an object of this
	 * store is returned as it is. done maps each source object to its stored one.
	 */
	@SuppressWarnings("unchecked")
	synchronized <E extends RealmModel> E copyOrUpdate(E object, Set<String> names, Map<Object, Object> done) {
		checkInTransaction();
		if (!(object instanceof RealmObject)) {
			throw new IllegalArgumentException("Only RealmObjects can be stored: " + object);
		}
		RealmObject source = (RealmObject) object;
		if (source.realm$store == this) {
			return object;
		}
		if (done.containsKey(source)) {
			return (E) done.get(source);
		}
		Class<?> type = source.getClass();
		Field key = primaryKey(type);
		RealmObject target = null;
		if (key != null) {
			Object id = get(key, source);
			for (RealmObject o : objects.getOrDefault(type, Collections.emptyList())) {
				if (Objects.equals(get(key, o), id)) {
					target = o;
					break;
				}
			}
		}
		boolean found = target != null;
		if (!found) {
			// The stored copy is a plain instance of the model class, while Realm hands back a
			// generated proxy backed by the file.
			target = newInstance(type);
		}
		done.put(source, target);
		for (Field f : fields(type)) {
			if (!found || names == null || names.contains(f.getName())) {
				set(f, target, copyValue(get(f, source), done));
			}
		}
		if (!found) {
			target.realm$store = this;
			objects.computeIfAbsent(type, t -> new ArrayList<>()).add(target);
		}
		return (E) target;
	}

	private Object copyValue(Object value, Map<Object, Object> done) {
		if (value instanceof RealmModel) {
			return copyOrUpdate((RealmModel) value, null, done);
		}
		if (value instanceof List) {
			List<Object> copy = new ArrayList<>();
			for (Object element : (List<?>) value) {
				copy.add(copyValue(element, done));
			}
			return copy;
		}
		return value;
	}

	private static RealmObject newInstance(Class<?> type) {
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return (RealmObject) constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type.getSimpleName() + " needs a constructor without arguments", e);
		}
	}

	/** Removes a stored object; links to it become null and lists of links lose it. */
	synchronized void remove(RealmObject object) {
		checkInTransaction();
		objects.getOrDefault(object.getClass(), new ArrayList<>()).removeIf(o -> o == object);
		object.realm$store = null;
		object.realm$removed = true;
		for (List<RealmObject> stored : objects.values()) {
			for (RealmObject o : stored) {
				for (Field f : fields(o.getClass())) {
					Object value = get(f, o);
					if (value == object) {
						set(f, o, null);
					} else if (value instanceof List) {
						((List<?>) value).removeIf(e -> e == object);
					}
				}
			}
		}
	}

	boolean inTransaction() {
		return writeLock.isHeldByCurrentThread();
	}

	void checkInTransaction() {
		if (!inTransaction()) {
			throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
		}
	}

	void begin() {
		if (inTransaction()) {
			throw new IllegalStateException("The Realm is already in a write transaction in " + path);
		}
		writeLock.lock();
		synchronized (this) {
			savedObjects = new HashMap<>();
			savedValues = new IdentityHashMap<>();
			for (Map.Entry<Class<?>, List<RealmObject>> e : objects.entrySet()) {
				savedObjects.put(e.getKey(), new ArrayList<>(e.getValue()));
				for (RealmObject o : e.getValue()) {
					List<Field> fields = fields(o.getClass());
					Object[] values = new Object[fields.size()];
					for (int i = 0; i < values.length; i++) {
						Object value = get(fields.get(i), o);
						values[i] = value instanceof List ? new ArrayList<>((List<?>) value) : value;
					}
					savedValues.put(o, values);
				}
			}
		}
	}

	void commit() {
		checkInTransaction();
		synchronized (this) {
			savedObjects = null;
			savedValues = null;
		}
		writeLock.unlock();
	}

	/** Puts back the objects and field values saved when the transaction began. */
	void cancel() {
		checkInTransaction();
		synchronized (this) {
			for (List<RealmObject> stored : objects.values()) {
				for (RealmObject o : stored) {
					if (!savedValues.containsKey(o)) {
						o.realm$store = null;
						o.realm$removed = true;
					}
				}
			}
			objects.clear();
			objects.putAll(savedObjects);
			for (Map.Entry<RealmObject, Object[]> e : savedValues.entrySet()) {
				List<Field> fields = fields(e.getKey().getClass());
				for (int i = 0; i < fields.size(); i++) {
					set(fields.get(i), e.getKey(), e.getValue()[i]);
				}
				e.getKey().realm$store = this;
				e.getKey().realm$removed = false;
			}
			savedObjects = null;
			savedValues = null;
		}
		writeLock.unlock();
	}
}
