/*
 * Request for a path's attributes without following a final symbolic link.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpLstat extends Message {

    public final int id;
    public final String path;

    public SshFxpLstat(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
