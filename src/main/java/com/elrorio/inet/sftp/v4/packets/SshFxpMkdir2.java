/*
 * Version 4 request to create a directory: writeTo sends the superclass header, then the path
 * encoded with the given charset name, then the attributes in the version 4 layout.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.OutputStream;

public class SshFxpMkdir2 extends SftpPacket {

    public static final int TYPE = 14;

    private final String path;
    private final SftpFileAttributes2 attrs;

    public SshFxpMkdir2(String path, SftpFileAttributes2 attrs) {
        super(TYPE);
        // The path and the attributes must be non-null, since writeTo uses both directly.
        Assert.notNull(path);
        Assert.notNull(attrs);
        this.path = path;
        this.attrs = attrs;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshString.writeValue(path, encoding, out);
        attrs.writeTo(out, encoding);
    }
}
