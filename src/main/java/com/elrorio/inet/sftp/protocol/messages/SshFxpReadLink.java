/*
 * Request for the target that the symbolic link at the given path points to.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpReadLink extends Message {

    public final int id;
    public final String path;

    public SshFxpReadLink(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
