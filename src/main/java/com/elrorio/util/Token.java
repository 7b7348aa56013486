/*
 * Serializable description of a file entry: path, name, type character, link count, size, owner,
 * group, modification time and access flags. The name and type can be changed after construction
 * through b and a, while the other fields are fixed.
 */
package com.elrorio.util;

import java.io.Serializable;

public class Token implements Serializable {

    private final String path;
    private String name;
    /**
     * Type character; only 'd' makes isDirectory return true.
     */
    private char type;
    private final int links;
    private final long size;
    private final String owner;
    private final String group;
    private final long lastModified;
    private final boolean readable;
    private final boolean writable;
    private final boolean executable;
    private final boolean hidden;

    public Token(String path, String name, char type, int links, long size, String owner, String group,
                 long lastModified, boolean readable, boolean writable, boolean executable, boolean hidden) {
        this.path = path;
        this.name = name;
        this.type = type;
        this.links = links;
        this.size = size;
        this.owner = owner;
        this.group = group;
        this.lastModified = lastModified;
        this.readable = readable;
        this.writable = writable;
        this.executable = executable;
        this.hidden = hidden;
    }

    /**
     * Returns the same name as getName.
     */
    public String getText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public void a(char type) {
        this.type = type;
    }

    public void b(String name) {
        this.name = name;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isDirectory() {
        // Any character other than 'd', including one set later through a, counts as not a
        // directory.
        return type == 'd';
    }
}
