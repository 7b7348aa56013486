/*
 * Holds the version 4 attribute-presence bit mask as one int. readFrom loads it from a uint32, the
 * setters OR bits in, isPresent tests them, and writeTo sends the word back.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Which attributes of a file SFTP version 4 carries, or a request asks for.
 */
public class AttributePresenceFlags2 {

    public static final int SIZE = 0x00000001;
    public static final int PERMISSIONS = 0x00000004;
    public static final int ACCESSTIME = 0x00000008;
    public static final int CREATETIME = 0x00000010;
    public static final int MODIFYTIME = 0x00000020;
    public static final int ACL = 0x00000040;
    public static final int OWNERGROUP = 0x00000080;
    public static final int SUBSECOND_TIMES = 0x00000100;
    /**
     * As an int this bit is negative, but the and-with-nonzero test in isPresent still finds it.
     */
    public static final int EXTENDED = 0x80000000;

    private int flags;

    public static AttributePresenceFlags2 readFrom(InputStream in, String encoding) throws IOException {
        AttributePresenceFlags2 f = new AttributePresenceFlags2();
        // The encoding argument plays no part, because the mask is a bare uint32.
        f.flags = SshUint32.readIntFrom(in);
        return f;
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(flags, out);
    }

    public boolean isPresent(int flag) {
        return (flags & flag) != 0;
    }

    public void setPresent(int flag) {
        // Bits are only ever added; no method clears one.
        flags |= flag;
    }

    public void setSizePresent() {
        setPresent(SIZE);
    }

    public void setPermissionsPresent() {
        setPresent(PERMISSIONS);
    }

    public void setAccessTimePresent() {
        setPresent(ACCESSTIME);
    }

    public void setCreateTimePresent() {
        setPresent(CREATETIME);
    }

    public void setModifyTimePresent() {
        setPresent(MODIFYTIME);
    }

    public void setOwnerGroupPresent() {
        setPresent(OWNERGROUP);
    }

    public String toString() {
        // Shown as unsigned hex: SIZE together with PERMISSIONS gives 0x5, and EXTENDED alone
        // gives 0x80000000.
        return "0x" + Integer.toHexString(flags);
    }
}
