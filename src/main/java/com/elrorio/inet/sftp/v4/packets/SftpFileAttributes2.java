/*
 * Reads and writes file attributes in the version 4 layout: a flags word saying which fields
 * follow, a type byte, then size, owner and group, permissions and times, each present only when
 * its flag is set. readFrom walks the fields in that order and consumes the ACL, the sub-second
 * parts and the extended pairs without keeping them. writeTo derives the flags from the non-null
 * fields and writes those fields in the same order.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshInt64;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.DomainConnectionSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The attributes of a file as SFTP version 4 carries them: a type, owner and group names, 64-bit times.
 */
public class SftpFileAttributes2 extends SftpFileAttributes {

    public static int controlFlag;

    /**
     * Owner and group names, which are sent only when both are set.
     */
    protected String owner;
    protected String group;
    /**
     * Creation time in seconds; null when the flags did not carry it.
     */
    protected Long createTime;

    public static SftpFileAttributes readFrom(InputStream in, String encoding) throws IOException {
        AttributePresenceFlags2 flags = AttributePresenceFlags2.readFrom(in, encoding);
        SftpFileAttributes2 a = new SftpFileAttributes2();
        int type = SshByte.readValue(in);
        // Type bytes 1 to 5 pick the enum constant at index type - 1, so 3 gives values()[2]; any
        // other byte, including 0, maps to SPECIAL.
        a.type = type >= 1 && type <= 5 ? DomainConnectionSettings.values()[type - 1] : DomainConnectionSettings.SPECIAL;
        if (flags.isPresent(AttributePresenceFlags2.SIZE)) {
            a.size = SshInt64.readValue(in);
        }
        if (flags.isPresent(AttributePresenceFlags2.OWNERGROUP)) {
            a.owner = SshString.readValue(in, encoding);
            a.group = SshString.readValue(in, encoding);
        }
        if (flags.isPresent(AttributePresenceFlags2.PERMISSIONS)) {
            // The mask keeps the low twelve bits, which are the permission bits plus setuid,
            // setgid and sticky, so 0100644 becomes 0644.
            a.permissions = SshUint32.readIntFrom(in) & 07777;
        }
        a.accessTime = readTime(in, flags, AttributePresenceFlags2.ACCESSTIME);
        a.createTime = readTime(in, flags, AttributePresenceFlags2.CREATETIME);
        a.modifyTime = readTime(in, flags, AttributePresenceFlags2.MODIFYTIME);
        if (flags.isPresent(AttributePresenceFlags2.ACL)) {
            // The ACL string and the extended pairs below are read only to move the stream past
            // them; their contents are dropped.
            SshString.readValue(in);
        }
        if (flags.isPresent(AttributePresenceFlags2.EXTENDED)) {
            for (int count = SshUint32.readIntFrom(in); count > 0; count--) {
                SshString.readValue(in);
                SshString.readValue(in);
            }
        }
        return a;
    }

    private static Long readTime(InputStream in, AttributePresenceFlags2 flags, int flag) throws IOException {
        if (!flags.isPresent(flag)) {
            return null;
        }
        long seconds = SshInt64.readValue(in);
        if (flags.isPresent(AttributePresenceFlags2.SUBSECOND_TIMES)) {
            // The sub-second part must still be read to keep the stream aligned, though only the
            // whole seconds are returned.
            SshUint32.readValue(in);
        }
        return seconds;
    }

    @Override
    public void writeTo(OutputStream out, String encoding) throws IOException {
        AttributePresenceFlags2 flags = new AttributePresenceFlags2();
        if (size != null) {
            flags.setSizePresent();
        }
        // Owner and group travel together, so if only one of them is set, neither is written.
        if (owner != null && group != null) {
            flags.setOwnerGroupPresent();
        }
        if (permissions != null) {
            flags.setPermissionsPresent();
        }
        if (accessTime != null) {
            flags.setAccessTimePresent();
        }
        if (createTime != null) {
            flags.setCreateTimePresent();
        }
        if (modifyTime != null) {
            flags.setModifyTimePresent();
        }
        flags.writeTo(out);
        // Writes ordinal + 1, which reverses the read mapping for the first five constants.
        SshByte.writeValue(type.ordinal() + 1, out);
        if (size != null) {
            SshInt64.writeValue(size, out);
        }
        if (flags.isPresent(AttributePresenceFlags2.OWNERGROUP)) {
            SshString.writeValue(owner, encoding, out);
            SshString.writeValue(group, encoding, out);
        }
        if (permissions != null) {
            SshUint32.writeValue(permissions, out);
        }
        // Times go out as plain 64-bit seconds; SUBSECOND_TIMES, ACL and EXTENDED are never
        // flagged, so nothing follows the times.
        for (Long time : new Long[] { accessTime, createTime, modifyTime }) {
            if (time != null) {
                SshInt64.writeValue(time, out);
            }
        }
    }

    public String getOwner() {
        return owner;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String toString() {
        return super.toString() + " owner=" + owner + " group=" + group + " ctime=" + createTime;
    }
}
