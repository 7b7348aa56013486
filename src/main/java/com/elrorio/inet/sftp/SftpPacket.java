package com.elrorio.inet.sftp;

import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An SFTP packet: its type, the request id it carries and the data that follows the id.
 */
public abstract class SftpPacket {

    private final int type;
    private long id;

    protected SftpPacket(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Writes the id and the data of this packet, without its length and type.
     */
    public void writeTo(OutputStream out, String encoding) throws IOException {
        SshUint32.writeValue(id, out);
    }

    public String toString() {
        return getClass().getSimpleName() + '[' + id + ']';
    }
}
