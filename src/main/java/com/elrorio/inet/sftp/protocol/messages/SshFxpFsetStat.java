/*
 * Request to set attributes on a file that is already open, named by its handle rather than by a
 * path.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpFsetStat extends Message {

    public final int id;
    public final byte[] handle;
    public final FileAttributes attributes;

    public SshFxpFsetStat(int id, byte[] handle, FileAttributes attributes) {
        this.id = id;
        this.handle = handle;
        this.attributes = attributes;
    }
}
