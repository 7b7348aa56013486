/*
 * Request to open a file by name, with the open flags and the attributes to apply if the file is
 * created.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpOpen extends Message {

    public final int id;
    public final String filename;
    public final FileOpenFlags openFlags;
    public final FileAttributes attributes;

    public SshFxpOpen(int id, String filename, FileOpenFlags openFlags, FileAttributes attributes) {
        this.id = id;
        this.filename = filename;
        this.openFlags = openFlags;
        this.attributes = attributes;
    }
}
