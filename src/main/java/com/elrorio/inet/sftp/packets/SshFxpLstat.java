/*
 * Request packet of type 7 that writes the path after the id as a length-prefixed string encoded
 * with the caller's encoding. A null path is refused at construction.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.OutputStream;

public class SshFxpLstat extends SftpPacket {

    public static final int TYPE = 7;

    protected final String path;

    public SshFxpLstat(String path) {
        super(TYPE);
        Assert.notNull(path);
        this.path = path;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshString.writeValue(path, encoding, out);
    }
}
