/*
 * Immutable record of one registry entry: a hash, a key id, created and accessed times as longs,
 * and whether it is a directory.
 */
package com.elrorio.inet.mft.subsystems;

public class RegistryEntry {

    private final String hash;
    private final String keyId;
    private final long created;
    private final long accessed;
    private final boolean directory;

    /**
     * Stores each argument as given without checks, so hash and keyId may be null.
     */
    public RegistryEntry(String hash, String keyId, long created, long accessed, boolean directory) {
        this.hash = hash;
        this.keyId = keyId;
        this.created = created;
        this.accessed = accessed;
        this.directory = directory;
    }

    public String getHash() {
        return hash;
    }

    public String getKeyId() {
        return keyId;
    }

    public long getCreated() {
        return created;
    }

    public long getAccessed() {
        return accessed;
    }

    public boolean isDirectory() {
        return directory;
    }
}
