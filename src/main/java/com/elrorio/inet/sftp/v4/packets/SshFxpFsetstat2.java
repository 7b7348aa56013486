/*
 * Version 4 request to set attributes on an open file: writeTo sends the superclass header, then
 * the handle as an SSH string, then the attributes in the version 4 layout.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.OutputStream;

public class SshFxpFsetstat2 extends SftpPacket {

    public static final int TYPE = 10;

    private final byte[] handle;
    private final SftpFileAttributes2 attrs;

    public SshFxpFsetstat2(byte[] handle, SftpFileAttributes2 attrs) {
        super(TYPE);
        // Both arguments are checked here, because writeTo uses them without checks.
        Assert.notNull(handle);
        Assert.notNull(attrs);
        this.handle = handle;
        this.attrs = attrs;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshString.writeValue(handle, out);
        attrs.writeTo(out, encoding);
    }
}
