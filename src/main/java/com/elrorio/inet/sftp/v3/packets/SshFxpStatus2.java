/*
 * Status reply for version 3: a uint32 request id, the status code, a UTF-8 message and a US-ASCII
 * language tag. readFrom decodes those fields and sets the id. writeTo writes the superclass
 * header and then the same three fields in the same order.
 */
package com.elrorio.inet.sftp.v3.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The status a request ends with, with the message and language tag that SFTP version 3 added.
 */
public class SshFxpStatus2 extends SftpPacket {

    public static final int TYPE = 101;
    public static final int SSH_FX_OK = 0;
    /**
     * EOF is the code SftpClient3 tests for to end a file read or a directory listing.
     */
    public static final int SSH_FX_EOF = 1;

    private final int code;
    private final String message;
    private final String language;

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        int code = SshUint32.readIntFrom(in);
        // The encoding argument is unused; the message and the tag always use these fixed
        // charsets.
        SftpPacket packet = new SshFxpStatus2(code, SshString.readValue(in, "UTF-8"), SshString.readValue(in, "US-ASCII"));
        packet.setId(id);
        return packet;
    }

    public SshFxpStatus2(int code, String message, String language) {
        super(TYPE);
        this.code = code;
        this.message = message;
        this.language = language;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshUint32.writeValue(code, out);
        SshString.writeValue(message, "UTF-8", out);
        SshString.writeValue(language, "US-ASCII", out);
    }

    public String toString() {
        // The language tag is left out of this text.
        return super.toString() + ' ' + code + ' ' + message;
    }
}
