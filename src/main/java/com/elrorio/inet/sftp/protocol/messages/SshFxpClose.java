/*
 * Request to close an open file or directory handle, with its request id.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpClose extends Message {

    public final int id;
    public final byte[] handle;

    public SshFxpClose(int id, byte[] handle) {
        this.id = id;
        this.handle = handle;
    }
}
