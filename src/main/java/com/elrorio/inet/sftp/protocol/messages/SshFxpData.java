/*
 * Reply carrying bytes read from a file, tagged with the request id.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpData extends Message {

    public final int id;
    public final byte[] data;

    public SshFxpData(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
