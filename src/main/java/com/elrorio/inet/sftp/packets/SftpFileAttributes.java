/*
 * Converts between the marshaling layer's FileAttributes and this packet-level form. Times are
 * read as unsigned 32-bit seconds coming in and cut back to int going out. Every field except type
 * may be null, and an absent attribute stays absent through the conversion. readFrom and writeTo
 * take an encoding argument that neither of them uses.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.protocol.marshaling.FileAttributesCodec;
import com.elrorio.inet.sftp.protocol.messages.FileAttributes;
import com.elrorio.util.DomainConnectionSettings;
import com.elrorio.util.Permissions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The attributes of a file as SFTP version 3 carries them; times are in seconds since the epoch.
 */
public class SftpFileAttributes {

    /**
     * Starts as UNKNOWN rather than null, so getType on a new object still returns a value.
     */
    protected DomainConnectionSettings type = DomainConnectionSettings.UNKNOWN;
    protected Long size;
    protected Integer userId;
    protected Integer groupId;
    protected Integer permissions;
    protected Long accessTime;
    protected Long modifyTime;

    public static SftpFileAttributes readFrom(InputStream in, String encoding) throws IOException {
        FileAttributes f = FileAttributesCodec.readValue(in);
        SftpFileAttributes a = new SftpFileAttributes();
        a.type = f.fileType;
        a.size = f.size;
        a.userId = f.userId;
        a.groupId = f.groupId;
        // Permissions are kept as the plain int value of the Permissions object.
        a.permissions = f.permissions == null ? null : Integer.valueOf(f.permissions.getValue());
        // Masking with 0xffffffffL reads the int as unsigned, so a stored -1 becomes 4294967295
        // seconds instead of a negative time.
        a.accessTime = f.accessTime == null ? null : Long.valueOf(f.accessTime.intValue() & 0xffffffffL);
        a.modifyTime = f.modificationTime == null ? null : Long.valueOf(f.modificationTime.intValue() & 0xffffffffL);
        return a;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        FileAttributesCodec.writeValue(toFileAttributes(), out);
    }

    public FileAttributes toFileAttributes() {
        // intValue keeps only the low 32 bits, which reverses the masking in readFrom. The
        // extended data map is always empty.
        return new FileAttributes(size, userId, groupId, type, permissions == null ? null : new Permissions(permissions),
                accessTime == null ? null : Integer.valueOf(accessTime.intValue()),
                modifyTime == null ? null : Integer.valueOf(modifyTime.intValue()), new HashMap<String, String>());
    }

    public DomainConnectionSettings getType() {
        return type;
    }

    public void setType(DomainConnectionSettings type) {
        this.type = type;
    }

    public Long getSize() {
        return size;
    }

    public Integer getPermissions() {
        return permissions;
    }

    public void setPermissions(Integer permissions) {
        this.permissions = permissions;
    }

    public Long getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(Long accessTime) {
        this.accessTime = accessTime;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String toString() {
        // Permissions are printed in octal, so 420 shows as 644.
        return "type=" + type + " size=" + size + " permissions=" + (permissions == null ? null : Integer.toOctalString(permissions))
                + " atime=" + accessTime + " mtime=" + modifyTime;
    }
}
