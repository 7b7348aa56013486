/*
 * Request for up to length bytes from an open file, starting at a 64-bit offset, with its request
 * id.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpRead extends Message {

    public final int id;
    public final byte[] handle;
    public final long offset;
    public final int length;

    public SshFxpRead(int id, byte[] handle, long offset, int length) {
        this.id = id;
        this.handle = handle;
        this.offset = offset;
        this.length = length;
    }
}
