/*
 * Request for the attributes of an open file, named by its handle.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpFstat extends Message {

    public final int id;
    public final byte[] handle;

    public SshFxpFstat(int id, byte[] handle) {
        this.id = id;
        this.handle = handle;
    }
}
