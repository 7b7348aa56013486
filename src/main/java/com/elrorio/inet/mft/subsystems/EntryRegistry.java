/*
 * Holds registry entries in a map keyed by each entry's keyId, with lookup, membership and bulk
 * views over them. Adding an entry whose keyId is already present replaces the earlier one.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.util.CollectionUtils2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class EntryRegistry {

    private final Map<String, RegistryEntry> entries;
    private static final String prefix = "".intern();

    public EntryRegistry() {
        this.entries = CollectionUtils2.newHashMap();
    }

    public EntryRegistry(Collection<RegistryEntry> entries) {
        this.entries = CollectionUtils2.newHashMap();
        this.addAll(entries);
    }

    public RegistryEntry get(String name) {
        return this.entries.get(name);
    }

    public void put(RegistryEntry entry) {
        // The key comes from the entry itself, so a later entry with the same keyId overwrites the
        // earlier one.
        this.entries.put(entry.getKeyId(), entry);
    }

    public boolean contains(String entry) {
        return this.entries.containsKey(entry);
    }

    public Collection<String> keys() {
        // Returns the map's own key set view rather than a copy, so it follows later puts.
        return this.entries.keySet();
    }

    public Collection<RegistryEntry> values() {
        return this.entries.values();
    }

    public int size() {
        return this.entries.size();
    }

    @Override
    public String toString() {
        return prefix + this.entries + '}';
    }

    private void addAll(Collection<RegistryEntry> entries) {
        // Entries are added in iteration order, so among duplicates the last one wins.
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            RegistryEntry entry = (RegistryEntry) iterator.next();
            this.put(entry);
        }

    }
}
