/*
 * Request packet of type 8 asking for the attributes of an open handle. After the id it writes the
 * handle as a length-prefixed string, and a null handle is refused at construction.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.OutputStream;

public class SshFxpFstat extends SftpPacket {

    public static final int TYPE = 8;

    protected final byte[] handle;

    public SshFxpFstat(byte[] handle) {
        super(TYPE);
        Assert.notNull(handle);
        this.handle = handle;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshString.writeValue(handle, out);
    }
}
