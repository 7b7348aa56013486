/*
 * Reply packet of type 105 holding one attribute block after the request id. readFrom has the
 * static signature SftpClient expects of a registered reader, and it restores the id read from the
 * stream.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpAttrs extends SftpPacket {

    public static final int TYPE = 105;

    private final SftpFileAttributes attrs;

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        // The stream starts at the id, since the caller has already consumed the type byte.
        long id = SshUint32.readLongFrom(in);
        SftpPacket packet = new SshFxpAttrs(SftpFileAttributes.readFrom(in, encoding));
        packet.setId(id);
        return packet;
    }

    public SshFxpAttrs(SftpFileAttributes attrs) {
        super(TYPE);
        this.attrs = attrs;
    }

    public SftpFileAttributes getAttributes() {
        return attrs;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        attrs.writeTo(out, encoding);
    }
}
