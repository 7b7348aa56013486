/*
 * Maps a key class to the listeners, handlers or callbacks registered under it. Every change takes
 * the lock on the map, copies the stored list, edits the copy and puts it back. A list already
 * handed out by getListeners therefore keeps its contents while the registry changes. A key whose
 * list becomes empty is removed, so getListeners then returns null rather than an empty list.
 */
package com.elrorio.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

    private final Map<Class, List> listeners = new HashMap<Class, List>();

    public <H extends Handler2> void addHandler(H handler, Class<? extends Visitor2<H>> type) {
        synchronized (listeners) {
            List<H> copyOfList = copyList(getListeners(type));
            // Duplicates are ignored; contains uses equals, so an equal but distinct object also
            // counts as already present.
            if (!copyOfList.contains(handler)) {
                copyOfList.add(handler);
            }
            // The copy is put back even when nothing was added, replacing the stored list with an
            // equal one.
            listeners.put(type, copyOfList);
        }
    }

    public <H extends Handler2> void removeHandler(H handler, Class<? extends Visitor2<H>> type) {
        synchronized (listeners) {
            List<H> copyOfList = copyList(getListeners(type));
            copyOfList.remove(handler);
            // An emptied list drops the key. Removing from a key that has no entry copies an empty
            // list and so leaves no entry either.
            if (!copyOfList.isEmpty()) {
                listeners.put(type, copyOfList);
            } else {
                listeners.remove(type);
            }
        }
    }

    public <H extends Callback> void addCallback(H callback, Class<? extends CallbackKey<H>> type) {
        synchronized (listeners) {
            List<H> copyOfList = copyList(getListeners(type));
            if (!copyOfList.contains(callback)) {
                copyOfList.add(callback);
            }
            listeners.put(type, copyOfList);
        }
    }

    public <H extends Callback> void removeCallback(H callback, Class<? extends CallbackKey<H>> type) {
        synchronized (listeners) {
            List<H> copyOfList = copyList(getListeners(type));
            copyOfList.remove(callback);
            if (!copyOfList.isEmpty()) {
                listeners.put(type, copyOfList);
            } else {
                listeners.remove(type);
            }
        }
    }

    public void addListener(Listener listener, Class type) {
        synchronized (listeners) {
            // This local variable shadows the field, which is why the put below goes through
            // this.listeners.
            List listeners = getListeners(type);
            List copyOfList = copyList(listeners);
            if (!copyOfList.contains(listener)) {
                copyOfList.add(listener);
            }
            this.listeners.put(type, copyOfList);
        }
    }

    public void removeListener(Listener listener, Class type) {
        synchronized (listeners) {
            List list = copyList(getListeners(type));
            list.remove(listener);
            if (!list.isEmpty()) {
                listeners.put(type, list);
            } else {
                listeners.remove(type);
            }
        }
    }

    /**
     * Returns the stored list itself rather than a copy, or null when nothing is registered for
     * type; H is whatever the caller chooses, and nothing checks it.
     */
    public <H> List<H> getListeners(Class type) {
        return listeners.get(type);
    }

    public void clear() {
        // Drops every key at once; lists already returned to callers keep their contents.
        listeners.clear();
    }

    private <H> List<H> copyList(Collection collection) {
        // A null collection, which is what an unregistered key yields, becomes a fresh empty list.
        return collection != null ? new ArrayList<H>(collection) : new ArrayList<H>();
    }
}
