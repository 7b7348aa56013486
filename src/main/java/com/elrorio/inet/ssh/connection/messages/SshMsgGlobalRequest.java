/*
 * Encodes a request for the whole connection rather than one channel: a US-ASCII request name, a
 * want-reply flag, then raw request bytes. Because it has no recipient channel, it cannot be
 * dispatched through ChannelMessageDispatcher.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshBoolean;
import com.elrorio.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgGlobalRequest extends Message {

    public static final int TYPE = 80;

    private final String requestName;
    private final boolean wantReply;
    private final byte[] requestData;

    public static SshMsgGlobalRequest readFrom(InputStream in) throws IOException {
        // The name and flag are read first, in argument order, and IoUtils.readAll gives every
        // remaining byte to requestData.
        return new SshMsgGlobalRequest(StringCodec.readUsAsciiValue(in), SshBoolean.readValue(in), IoUtils.readAll(in));
    }

    public SshMsgGlobalRequest(String requestName, boolean wantReply, byte[] requestData) {
        super(TYPE);
        this.requestName = requestName;
        this.wantReply = wantReply;
        this.requestData = requestData;
    }

    public String getRequestName() {
        return requestName;
    }

    public boolean wantReply() {
        return wantReply;
    }

    public byte[] getRequestData() {
        return requestData;
    }

    public void writeTo(OutputStream out) throws IOException {
        StringCodec.writeUsAsciiValue(requestName, out);
        SshBoolean.writeValue(wantReply, out);
        // Written raw, so requestData must carry its own field encoding, and it sits last on the
        // wire.
        out.write(requestData);
    }
}
