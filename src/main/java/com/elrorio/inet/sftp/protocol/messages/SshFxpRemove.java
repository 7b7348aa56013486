/*
 * Request to delete the file with the given name, with its request id.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpRemove extends Message {

    public final int id;
    public final String filename;

    public SshFxpRemove(int id, String filename) {
        this.id = id;
        this.filename = filename;
    }
}
