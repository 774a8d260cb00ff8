// Stand-in for Realm's RealmSchema (Realm is not served here): the classes described in a Realm and
// the column info of the generated proxies (io.realm.*RealmProxy), read from their tables.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.SharedRealm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
	private final SharedRealm sharedRealm;
	private final Map<String, RealmObjectSchema> classes = new HashMap<>();
	private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

	RealmSchema(SharedRealm sharedRealm) {
		this.sharedRealm = sharedRealm;
	}

	/**
	 * contains and get here see only classes made by create, while Realm's RealmSchema finds every
	 * class whose table is in the file.
	 */
	public synchronized boolean contains(String className) {
		return classes.containsKey(className);
	}

	public synchronized RealmObjectSchema get(String className) {
		return classes.get(className);
	}

	public synchronized RealmObjectSchema create(String className) {
		if (classes.containsKey(className)) {
			throw new IllegalArgumentException("Class already exists: " + className);
		}
		RealmObjectSchema schema = new RealmObjectSchema(className);
		classes.put(className, schema);
		return schema;
	}

	/** Creates the class's table when missing (proxy initTable) and checks it (proxy validateTable). */
	synchronized ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
		ColumnInfo columnInfo = columnInfos.get(clazz);
		if (columnInfo == null) {
			try {
				Class<?> proxy = proxyClass(clazz);
				proxy.getMethod("initTable", SharedRealm.class).invoke(null, sharedRealm);
				columnInfo = (ColumnInfo) proxy.getMethod("validateTable", SharedRealm.class, boolean.class).invoke(null, sharedRealm, false);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(clazz.getSimpleName() + " has no generated RealmProxy", e);
			}
			columnInfos.put(clazz, columnInfo);
		}
		return columnInfo;
	}

	private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
		return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
	}

	/** A new proxy of the class; its constructor reads BaseRealm.objectContext. */
	static Object newProxy(Class<?> clazz) {
		try {
			Constructor<?> constructor = proxyClass(clazz).getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(clazz.getSimpleName() + " has no generated RealmProxy", e);
		}
	}
}
