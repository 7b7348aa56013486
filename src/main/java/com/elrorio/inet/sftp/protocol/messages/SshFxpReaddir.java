/*
 * Request for the next batch of entries from an open directory handle.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpReaddir extends Message {

    public final int id;
    public final byte[] handle;

    public SshFxpReaddir(int id, byte[] handle) {
        this.id = id;
        this.handle = handle;
    }
}
