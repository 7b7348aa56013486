/*
 * Decodes an SFTP name reply whose entries are parsed by SftpName2. It reads the request id, then
 * a 32-bit count, then the entries, and builds the packet before setting its id.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpName;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SshFxpName2 extends SshFxpName {

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        // This is read once before the loop. When it is nonzero, the loop stops after the first
        // entry, so a count of 3 gives a list of one name. A count of zero or less gives an empty
        // list.
        final int j = SftpFileAttributes2.controlFlag;
        long id = SshUint32.readLongFrom(in);
        List names = new ArrayList();
        int count = SshUint32.readIntFrom(in);
        for (int i = 0; i < count; i++) {
            names.add(SftpName2.readFrom(in, encoding));
            if (j != 0)
                break;
        }
        SftpPacket packet = new SshFxpName2(names);
        packet.setId(id);
        return packet;
    }

    public SshFxpName2(List name) {
        super(name);
    }
}
