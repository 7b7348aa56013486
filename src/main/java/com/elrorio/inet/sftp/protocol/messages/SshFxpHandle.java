/*
 * Reply giving the opaque handle that later requests use to name an opened file or directory.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpHandle extends Message {

    public final int id;
    public final byte[] handle;

    public SshFxpHandle(int id, byte[] handle) {
        this.id = id;
        this.handle = handle;
    }
}
