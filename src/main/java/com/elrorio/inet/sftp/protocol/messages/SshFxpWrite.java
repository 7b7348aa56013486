/*
 * Request to write the given bytes into an open file starting at a 64-bit offset, with its request
 * id.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpWrite extends Message {

    public final int id;
    public final byte[] handle;
    public final long offset;
    public final byte[] data;

    public SshFxpWrite(int id, byte[] handle, long offset, byte[] data) {
        this.id = id;
        this.handle = handle;
        this.offset = offset;
        this.data = data;
    }
}
