/*
 * Static helpers that create, copy, fill and combine Java collections, reusing the plain factory
 * methods inside the copy and build methods. The copy methods turn a null source into a new empty
 * collection instead of failing, and the builders keep argument order by filling linked
 * collections. Several loops read Assert.strict once on entry and run to completion only when it
 * is false.
 */
package com.elrorio.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CollectionUtils2 {
    public static int counter;

    public static <T> T[] arrayOf(T... items) {
        return items;
    }

    public static <T> List<T> newArrayList() {
        return new ArrayList<T>();
    }

    public static <T> List<T> newLinkedList() {
        return new LinkedList<T>();
    }

    public static <T> List<T> newLinkedList(T[] items) {
        return new LinkedList<T>(java.util.Arrays.asList(items));
    }

    /**
     * Builds the list in argument order. U extends T lets a call widen the element type, for
     * example Integer items into a List<Number>.
     */
    public static <T, U extends T> List<T> linkedListOf(U... items) {
        List<T> list = newLinkedList();
        int i = 0;
        while (i < items.length) {
            list.add(items[i]);
            i++;
        }
        return list;
    }

    public static <T> Set<T> newHashSet() {
        return new HashSet<T>();
    }

    public static <T> Set<T> newLinkedHashSet() {
        return new LinkedHashSet<T>();
    }

    /**
     * With Assert.strict false, adds the items in order to a LinkedHashSet. A duplicate is dropped
     * and the first occurrence keeps its position, so (b, a, b) yields [b, a].
     */
    public static <T, U extends T> Set<T> setOf(U... items) {
        boolean strict = Assert.strict;
        Set<T> set = newLinkedHashSet();
        int i = 0;
        while (i < items.length) {
            if (strict) {
                return set;
            }
            set.add(items[i]);
            i++;
            if (strict) {
                break;
            }
        }

        return set;
    }

    /**
     * With Assert.strict false, adds the items to a TreeSet, which sorts them by natural order, so
     * they must be mutually Comparable. Duplicates are dropped, so (3, 1, 3) yields [1, 3].
     */
    public static <T, U extends T> Set<T> treeSetOf(U... items) {
        boolean strict = Assert.strict;
        Set<T> set = new TreeSet<T>();
        int i = 0;
        while (i < items.length) {
            if (strict) {
                return set;
            }
            set.add(items[i]);
            i++;
            if (strict) {
                break;
            }
        }

        return set;
    }

    public static <K, V> Map<K, V> newHashMap() {
        return new HashMap<K, V>();
    }

    public static <K, V> Map<K, V> newLinkedHashMap() {
        return new LinkedHashMap<K, V>();
    }

    /**
     * A null list yields a new empty ArrayList, so the result is always a fresh list the caller
     * can modify.
     */
    public static <T> List<T> copyList(List<T> list) {
        return list != null ? new ArrayList<T>(list) : CollectionUtils2.<T>newArrayList();
    }

    public static <T, U extends T> List<T> copyLinkedList(List<U> list) {
        return list != null ? new LinkedList<T>(list) : CollectionUtils2.<T>newLinkedList();
    }

    public static <T> Set<T> copySet(Set<T> set) {
        return set != null ? new HashSet<T>(set) : CollectionUtils2.<T>newHashSet();
    }

    public static <T> Set<T> copyLinkedSet(Set<T> set) {
        return set != null ? new LinkedHashSet<T>(set) : CollectionUtils2.<T>newLinkedHashSet();
    }

    public static <K, V> Map<K, V> copyMap(Map<K, V> map) {
        return map != null ? new HashMap<K, V>(map) : CollectionUtils2.<K, V>newHashMap();
    }

    public static <K, V> Map<K, V> copyLinkedMap(Map<K, V> map) {
        return map != null ? new LinkedHashMap<K, V>(map) : CollectionUtils2.<K, V>newLinkedHashMap();
    }

    /**
     * Pairs keys[i] with values[i] in key order. A shorter values array throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored. A repeated key keeps its first
     * position but takes the later value.
     */
    public static <K, V> Map<K, V> mapFromArrays(K[] keys, V[] values) {
        Map<K, V> map = newLinkedHashMap();
        int i = 0;
        while (i < keys.length) {
            map.put(keys[i], values[i]);
            i++;
        }

        return map;
    }

    /**
     * With Assert.strict false, pairs elements in iteration order until either collection runs
     * out, so keys (a, b, c) and values (1, 2) give {a=1, b=2}.
     */
    public static <K, V> Map<K, V> zipToMap(Collection<K> keys, Collection<V> values) {
        boolean strict = Assert.strict;
        Map<K, V> map = newLinkedHashMap();
        Iterator<K> keyIterator = keys.iterator();
        Iterator<V> valueIterator = values.iterator();

        while (keyIterator.hasNext() && valueIterator.hasNext()) {
            map.put(keyIterator.next(), valueIterator.next());
            if (strict) {
                break;
            }
        }

        return map;
    }

    public static <K, V> Map<K, V> mapOfEntries(KeyValue<K, V>... entries) {
        Map<K, V> map = newLinkedHashMap();
        int i = 0;
        while (i < entries.length) {
            map.put(entries[i].getKey(), entries[i].getValue());
            i++;
        }

        return map;
    }

    /**
     * Appends each collection's elements, in argument order, to one LinkedList. A null collection
     * throws NullPointerException from addAll.
     */
    public static <T> Collection<T> concat(Collection<? extends T>... collections) {
        Collection<T> result = newLinkedList();
        Collection[] sources = collections;
        int count = sources.length;

        for(int i = 0; i < count; ++i) {
            Collection<? extends T> c = sources[i];
            result.addAll(c);
        }

        return result;
    }

    /**
     * Returns the same collection it fills, so calls can be chained. With Assert.strict false,
     * every item is added in order.
     */
    public static <T> Collection<T> addAllTo(Collection<T> to, T... items) {
        boolean strict = Assert.strict;
        int i = 0;

        while (i < items.length) {
            if (strict) {
                return to;
            }
            to.add(items[i]);
            i++;
            if (strict) {
                break;
            }
        }

        return to;
    }

    private CollectionUtils2() {
    }
}
