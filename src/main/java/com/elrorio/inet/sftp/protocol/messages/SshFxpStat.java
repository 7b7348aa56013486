/*
 * Request for a path's attributes, following symbolic links.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpStat extends Message {

    public final int id;
    public final String path;

    public SshFxpStat(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
