/*
 * Reads and writes one name entry as two length-prefixed byte strings followed by an attribute
 * block. The names stay raw bytes and are decoded only when a caller supplies an encoding.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.util.ByteDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One entry of an SSH_FXP_NAME packet: a file name, its long (ls -l) form and its attributes.
 */
public class SftpName {

    protected final byte[] fileName;
    protected final byte[] longName;
    protected final SftpFileAttributes attrs;

    public static SftpName readFrom(InputStream in, String encoding) throws IOException {
        byte[] fn = SshString.readValue(in);
        byte[] ln = SshString.readValue(in);
        // Order matters: file name, long name, then attributes, the same order writeTo uses.
        return new SftpName(fn, ln, SftpFileAttributes.readFrom(in, encoding));
    }

    public SftpName(byte[] fileName, byte[] longName, SftpFileAttributes attrs) {
        this.fileName = fileName;
        this.longName = longName;
        this.attrs = attrs;
    }

    public String getFileName(String encoding) {
        // Decodes the stored bytes again on each call, so different encodings can be tried on the
        // same entry.
        return ByteDecoder.decode(fileName, encoding);
    }

    public SftpFileAttributes getAttributes() {
        return attrs;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        SshString.writeValue(fileName, out);
        SshString.writeValue(longName, out);
        attrs.writeTo(out, encoding);
    }
}
