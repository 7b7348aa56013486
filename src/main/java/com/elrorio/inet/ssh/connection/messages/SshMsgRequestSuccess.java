/*
 * Encodes the positive reply to a global request, whose whole body is response bytes. readFrom
 * takes everything left in the stream, and writeTo writes it back unchanged with no length.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgRequestSuccess extends Message {

    public static final int TYPE = 81;

    private final byte[] responseData;

    public static SshMsgRequestSuccess readFrom(InputStream in) throws IOException {
        return new SshMsgRequestSuccess(IoUtils.readAll(in));
    }

    public SshMsgRequestSuccess(byte[] responseData) {
        super(TYPE);
        this.responseData = responseData;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(responseData);
    }
}
