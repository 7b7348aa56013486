/*
 * Persists EntryRegistry objects by name, each in its own "name.registry" file in one folder, and
 * uses the supplied DataCodec to encode and decode them. Recently used registries stay in an
 * access-ordered LinkedHashMap, which drops the least recently used entry once its size passes the
 * limit. load, store and delete all lock the store, so their file and cache work for a name never
 * interleaves.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.util.Checks;
import com.elrorio.util.io.DataCodec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each directory monitor's registry of the files it has seen in a file of the folder; the last used
 * registries, up to the limit, stay in memory.
 */
class RegistryStore {

    private final File folder;
    private final DataCodec<EntryRegistry> codec;
    private final Map<String, EntryRegistry> cache;

    RegistryStore(File folder, DataCodec<EntryRegistry> codec, final int limit) {
        Checks.notNull(folder);
        this.folder = folder;
        Checks.notNull(codec);
        this.codec = codec;
        // The access-order flag (true) makes get move an entry to the end, so the eldest entry is
        // the least recently used. With limit 2, loading a, then b, then a, then c evicts b.
        this.cache = new LinkedHashMap<String, EntryRegistry>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, EntryRegistry> eldest) {
                return size() > limit;
            }
        };
    }

    synchronized EntryRegistry load(String name) throws IOException {
        EntryRegistry registry = cache.get(name);
        if (registry != null) {
            return registry;
        }
        File file = fileOf(name);
        // A missing file gives a new registry that is not cached, so each load builds another one
        // until store is called for that name.
        if (!file.exists()) {
            return new EntryRegistry();
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            registry = codec.read(in);
        }
        cache.put(name, registry);
        return registry;
    }

    synchronized void store(String name, EntryRegistry registry) throws IOException {
        // FileOutputStream replaces any earlier file. If the write throws, the cache.put below is
        // skipped and the cached copy stays unchanged.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(fileOf(name)))) {
            codec.write(registry, out);
        }
        cache.put(name, registry);
    }

    synchronized void delete(String name) {
        cache.remove(name);
        // The boolean from File.delete is ignored, so a missing or undeletable file raises
        // nothing.
        fileOf(name).delete();
    }

    private File fileOf(String name) {
        return new File(folder, name + ".registry");
    }
}
