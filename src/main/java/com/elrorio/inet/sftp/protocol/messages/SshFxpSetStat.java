/*
 * Request to change the attributes of the file at a path, as opposed to a file named by an open
 * handle.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpSetStat extends Message {

    public final int id;
    public final String path;
    public final FileAttributes attributes;

    public SshFxpSetStat(int id, String path, FileAttributes attributes) {
        this.id = id;
        this.path = path;
        this.attributes = attributes;
    }
}
