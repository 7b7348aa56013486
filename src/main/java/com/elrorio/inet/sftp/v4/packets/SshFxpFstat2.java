/*
 * Represents an SFTP fstat request that adds a set of attribute-presence flags after the handle
 * written by the parent packet. readFrom decodes the fields in wire order (request id, raw handle
 * bytes, then flags), and writeTo writes the parent's fields first and the flags last. Reading and
 * writing therefore use the same field order.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpFstat;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpFstat2 extends SshFxpFstat {

    /**
     * Required in this packet and checked with Assert.notNull in the constructor. It is written
     * after every field of the parent packet.
     */
    private final AttributePresenceFlags2 flags;

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException{
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readValue(in);
        AttributePresenceFlags2 flags = (AttributePresenceFlags2) AttributePresenceFlags2.readFrom(in, encoding);
        SftpPacket packet =  new SshFxpFstat2(handle, flags);
        // The id comes first on the wire, but the constructor does not take it, so it is set after
        // the packet is built.
        packet.setId(id);
        return packet;
    }

    public SshFxpFstat2(byte[] handle, AttributePresenceFlags2 flags) {
        super(handle);
        Assert.notNull(flags);
        this.flags = flags;
    }

    public AttributePresenceFlags2 getFlags() {
        return flags;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException{
        super.writeTo(out, encoding);
        flags.writeTo(out);
    }

    public String toString(){
        return super.toString() + label + flags;
    }

    final private static
    String label = String.valueOf("").intern();

}
