/*
 * Six independent open-mode switches, fixed at construction; the constructor takes them in the
 * order read, write, append, create, truncate, exclusive.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class FileOpenFlags {

    public final boolean read;
    public final boolean write;
    public final boolean append;
    public final boolean create;
    public final boolean truncate;
    public final boolean exclusive;

    public FileOpenFlags(boolean read, boolean write, boolean append, boolean create, boolean truncate, boolean exclusive) {
        this.read = read;
        this.write = write;
        this.append = append;
        this.create = create;
        this.truncate = truncate;
        this.exclusive = exclusive;
    }
}
