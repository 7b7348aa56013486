/*
 * Reply packet of type 104 carrying a counted list of name entries after the request id. readFrom
 * reads exactly the announced count of entries, and writeTo writes the list size before the
 * entries.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SshFxpName extends SftpPacket {

    public static final int TYPE = 104;

    private final List<SftpName> names;

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        List<SftpName> names = new ArrayList<SftpName>();
        // A count of zero or below produces an empty list.
        for (int count = SshUint32.readIntFrom(in); count > 0; count--) {
            names.add(SftpName.readFrom(in, encoding));
        }
        SftpPacket packet = new SshFxpName(names);
        packet.setId(id);
        return packet;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show in getNames and
     * writeTo.
     */
    public SshFxpName(List names) {
        super(TYPE);
        this.names = names;
    }

    public List<SftpName> getNames() {
        return names;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshUint32.writeValue(names.size(), out);
        for (SftpName name : names) {
            name.writeTo(out, encoding);
        }
    }
}
