/*
 * Request to create a symbolic link, holding the link's own path and the path it points to, with
 * its request id.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpSymLink extends Message {

    public final int id;
    public final String linkPath;
    public final String targetPath;

    public SshFxpSymLink(int id, String linkPath, String targetPath) {
        this.id = id;
        this.linkPath = linkPath;
        this.targetPath = targetPath;
    }
}
