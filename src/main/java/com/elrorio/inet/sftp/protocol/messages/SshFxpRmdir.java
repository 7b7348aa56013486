/*
 * Request to remove the directory at the given path.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpRmdir extends Message {

    public final int id;
    public final String path;

    public SshFxpRmdir(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
