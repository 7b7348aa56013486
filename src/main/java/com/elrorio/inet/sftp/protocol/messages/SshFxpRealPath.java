/*
 * Request to resolve a path to its canonical absolute form on the server.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpRealPath extends Message {

    public final int id;
    public final String path;

    public SshFxpRealPath(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
