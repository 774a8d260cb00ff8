// Stand-in for Realm's RealmQuery (Realm is not served here): conditions on a model's fields, read
// by reflection, with field paths through links such as "team.id". Conditions are joined with AND;
// or() starts another alternative, and a group (beginGroup/endGroup) counts as one condition.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
	private final Realm realm;
	private final Class<E> clazz;
	// each group is a list of alternatives, each alternative a list of conditions
	private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

	RealmQuery(Realm realm, Class<E> clazz) {
		this.realm = realm;
		this.clazz = clazz;
		beginGroup();
	}

	private Field[] path(String fieldPath) {
		String[] names = fieldPath.split("\\.");
		Field[] fields = new Field[names.length];
		Class<?> type = clazz;
		for (int i = 0; i < names.length; i++) {
			fields[i] = RealmStore.field(type, names[i]);
			type = fields[i].getType();
		}
		return fields;
	}

	/** The value at the end of the path, or null where a link on the way is null. */
	private static Object value(Field[] path, Object object) {
		for (Field f : path) {
			if (object == null) {
				return null;
			}
			object = RealmStore.get(f, object);
		}
		return object;
	}

	private RealmQuery<E> add(String fieldPath, Predicate<Object> test) {
		Field[] path = path(fieldPath);
		List<List<Predicate<Object>>> group = groups.peek();
		group.get(group.size() - 1).add(o -> test.test(value(path, o)));
		return this;
	}

	private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
		for (List<Predicate<Object>> alternative : group) {
			if (alternative.stream().allMatch(p -> p.test(object))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A value that is not a number gives no match in this stub, while Realm rejects an equalTo
	 * whose type differs from the field's.
	 */
	private static boolean sameNumber(Object value, Number number) {
		if (!(value instanceof Number)) {
			return false;
		}
		Number n = (Number) value;
		if (n instanceof Double || n instanceof Float || number instanceof Double || number instanceof Float) {
			return n.doubleValue() == number.doubleValue();
		}
		return n.longValue() == number.longValue();
	}

	public RealmQuery<E> equalTo(String fieldName, String value) {
		return add(fieldName, v -> Objects.equals(v, value));
	}

	public RealmQuery<E> equalTo(String fieldName, Integer value) {
		return add(fieldName, v -> value == null ? v == null : sameNumber(v, value));
	}

	public RealmQuery<E> equalTo(String fieldName, Long value) {
		return add(fieldName, v -> value == null ? v == null : sameNumber(v, value));
	}

	public RealmQuery<E> equalTo(String fieldName, Boolean value) {
		return add(fieldName, v -> Objects.equals(v, value));
	}

	public RealmQuery<E> contains(String fieldName, String value) {
		return contains(fieldName, value, Case.SENSITIVE);
	}

	public RealmQuery<E> contains(String fieldName, String value, Case casing) {
		if (casing == Case.INSENSITIVE) {
			String lower = value.toLowerCase(Locale.ROOT);
			// This stub folds the case of every letter through Locale.ROOT, while Realm's
			// Case.INSENSITIVE folds only Latin-1 letters.
			return add(fieldName, v -> v instanceof String && ((String) v).toLowerCase(Locale.ROOT).contains(lower));
		}
		return add(fieldName, v -> v instanceof String && ((String) v).contains(value));
	}

	public RealmQuery<E> isNull(String fieldName) {
		return add(fieldName, Objects::isNull);
	}

	public RealmQuery<E> or() {
		groups.peek().add(new ArrayList<>());
		return this;
	}

	public RealmQuery<E> beginGroup() {
		List<List<Predicate<Object>>> group = new ArrayList<>();
		group.add(new ArrayList<>());
		groups.push(group);
		return this;
	}

	public RealmQuery<E> endGroup() {
		if (groups.size() < 2) {
			throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
		}
		List<List<Predicate<Object>>> group = groups.pop();
		List<List<Predicate<Object>>> outer = groups.peek();
		outer.get(outer.size() - 1).add(o -> matches(group, o));
		return this;
	}

	private List<E> find() {
		realm.checkIfValid();
		if (groups.size() != 1) {
			throw new UnsupportedOperationException("beginGroup() without a matching endGroup()");
		}
		List<E> found = new ArrayList<>();
		for (RealmObject o : realm.store.all(clazz)) {
			if (matches(groups.peek(), o)) {
				found.add(clazz.cast(o));
			}
		}
		return found;
	}

	/**
	 * This stub's results are the matches found at this call and are never rechecked, while
	 * Realm's query results update as the data changes.
	 */
	public RealmResults<E> findAll() {
		return new RealmResults<>(find());
	}

	public RealmResults<E> findAllSorted(String fieldName) {
		return findAllSorted(fieldName, Sort.ASCENDING);
	}

	/** Sorts by the field's value, nulls first in ascending order; equal values keep their order. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
		Field[] path = path(fieldName);
		Comparator<Object> order = Comparator.nullsFirst((a, b) -> ((Comparable) a).compareTo(b));
		Comparator<E> byField = Comparator.comparing(o -> value(path, o), order);
		List<E> found = find();
		found.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
		return new RealmResults<>(found);
	}

	public E findFirst() {
		List<E> found = find();
		return found.isEmpty() ? null : found.get(0);
	}

	public long count() {
		return find().size();
	}
}
