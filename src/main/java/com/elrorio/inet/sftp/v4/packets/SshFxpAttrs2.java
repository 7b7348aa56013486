/*
 * Version 4 attributes reply: readFrom reads the uint32 request id, then the attributes in the
 * version 4 layout, and sets the id on the packet.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpAttrs;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;

public class SshFxpAttrs2 extends SshFxpAttrs {

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        // The cast holds because SftpFileAttributes2.readFrom always builds that subclass.
        SftpPacket packet = new SshFxpAttrs2((SftpFileAttributes2) SftpFileAttributes2.readFrom(in, encoding));
        packet.setId(id);
        return packet;
    }

    public SshFxpAttrs2(SftpFileAttributes2 attrs) {
        super(attrs);
    }
}
