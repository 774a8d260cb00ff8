/*
 * Builds small read-only maps and sets from explicit arguments. Each fixed-size method fills an
 * ArrayMap or a zza set sized to its argument count, then wraps it with
 * Collections.unmodifiableMap or unmodifiableSet. zzc picks the matching helper by array length,
 * and the one- and zero-element cases use the JDK singleton and empty sets.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class zzf {
    /**
     * Duplicate keys collapse because put replaces the earlier value, so passing the same key
     * twice yields fewer than six entries, holding the later value.
     */
    public static <K, V> Map<K, V> zza(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6) {
        Map arrayMap = new ArrayMap(6);
        arrayMap.put(k1, v1);
        arrayMap.put(k2, v2);
        arrayMap.put(k3, v3);
        arrayMap.put(k4, v4);
        arrayMap.put(k5, v5);
        arrayMap.put(k6, v6);
        return Collections.unmodifiableMap(arrayMap);
    }

    public static <T> Set<T> zza(T t1, T t2, T t3) {
        // add drops duplicates, so zza("a", "a", "b") returns a two-element set even though the
        // capacity was three.
        Set set = new zza(3);
        set.add(t1);
        set.add(t2);
        set.add(t3);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> zza(T t1, T t2, T t3, T t4) {
        Set set = new zza(4);
        set.add(t1);
        set.add(t2);
        set.add(t3);
        set.add(t4);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> zzaa(T t) {
        return Collections.singleton(t);
    }

    public static <T> Set<T> zzayj() {
        return Collections.emptySet();
    }

    /**
     * The array must not be null, because reading elements.length on null throws
     * NullPointerException. Callers get an unmodifiable set in every branch.
     */
    public static <T> Set<T> zzc(T... elements) {
        Set emptySet;
        switch (elements.length) {
            case 0:
                emptySet = zzayj();
                break;
            case 1:
                emptySet = zzaa(elements[0]);
                break;
            case 2:
                emptySet = zzd(elements[0], elements[1]);
                break;
            case 3:
                emptySet = zza(elements[0], elements[1], elements[2]);
                break;
            case 4:
                emptySet = zza(elements[0], elements[1], elements[2], elements[3]);
                break;
            default:
                // Up to 32 elements go into a zza set built from the list, and above that into a
                // HashSet. For example, 10 elements use zza and 40 use HashSet.
                Set hashSet = elements.length <= 32 ? new zza(Arrays.asList(elements)) : new HashSet(Arrays.asList(elements));
                emptySet = Collections.unmodifiableSet(hashSet);
                break;
        }
        return emptySet;
    }

    public static <T> Set<T> zzd(T t1, T t2) {
        Set set = new zza(2);
        set.add(t1);
        set.add(t2);
        return Collections.unmodifiableSet(set);
    }

    /**
     * Returns an immutable one-entry map, so any later put throws UnsupportedOperationException.
     */
    public static <K, V> Map<K, V> zze(K k, V v) {
        return Collections.singletonMap(k, v);
    }
}
