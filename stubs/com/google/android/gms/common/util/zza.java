// Stand-in for a Play services small set (not served here), written from the project's common.util.zzf: a set kept in an array list, for a few elements.
package com.google.android.gms.common.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class zza<E> extends AbstractSet<E> {
	private final ArrayList<E> items;

	public zza(int capacity) {
		items = new ArrayList<>(capacity);
	}

	public zza(Collection<? extends E> elements) {
		this(elements.size());
		addAll(elements);
	}

	@Override
	public boolean add(E e) {
		if (items.contains(e)) return false;
		return items.add(e);
	}

	@Override
	public Iterator<E> iterator() {
		return items.iterator();
	}

	@Override
	public int size() {
		return items.size();
	}
}
