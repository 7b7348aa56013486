/*
 * Request to move a file from oldPath to newPath, with the request id the reply will carry.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpRename extends Message {

    public final int id;
    public final String oldPath;
    public final String newPath;

    public SshFxpRename(int id, String oldPath, String newPath) {
        this.id = id;
        this.oldPath = oldPath;
        this.newPath = newPath;
    }
}
