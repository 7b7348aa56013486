/*
 * Request to open a directory for listing; the handle in the reply feeds later directory reads.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpOpendir extends Message {

    public final int id;
    public final String path;

    public SshFxpOpendir(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
