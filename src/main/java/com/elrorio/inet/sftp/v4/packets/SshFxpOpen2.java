/*
 * Version 4 open request: the constructor settles which attributes to send. writeTo then sends the
 * header, the encoded filename, the open flags packed into a uint32 by FileOpenFlagFormat, and the
 * attributes.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.protocol.marshaling.FileOpenFlagFormat;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Opens a file; a file it creates gets the given permissions unless the attributes name others.
 */
public class SshFxpOpen2 extends SftpPacket {

    public static final int TYPE = 3;

    private final String filename;
    private final JFileOpenFlags flags;
    private final SftpFileAttributes2 attrs;

    public SshFxpOpen2(String filename, JFileOpenFlags flags, JAcl.Mask permissions, SftpFileAttributes2 attrs) {
        super(TYPE);
        // attrs must not be null either, because the constructor reads it below.
        Assert.notNull(filename);
        Assert.notNull(flags);
        this.filename = filename;
        this.flags = flags;
        this.attrs = attrs;
        // The change is made to the caller's attribute object at construction time, not when the
        // packet is written; permissions is read only when the create flag is set.
        if (attrs.getPermissions() == null && flags.create) {
            attrs.setPermissions(permissions.getValue());
        }
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshString.writeValue(filename, encoding, out);
        SshUint32.writeValue(FileOpenFlagFormat.format(flags), out);
        attrs.writeTo(out, encoding);
    }
}
