/*
 * Encodes a request aimed at an open channel: the recipient number, a US-ASCII request type, a
 * want-reply flag as SshBoolean, then raw type-specific bytes. SessionClient builds these for
 * pty-req, shell, exec and subsystem, each with a reply wanted. accept routes received ones to
 * onSshMsgChannelRequest.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshBoolean;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelRequest extends Message implements ChannelDispatchable {

    public static final int TYPE = 98;

    private final long recipientChannel;
    private final String requestType;
    private final boolean wantReply;
    private final byte[] typeData;

    public static SshMsgChannelRequest readFrom(InputStream in) throws IOException {
        // Fields come off the stream left to right, and readAll gives the rest to typeData, which
        // is empty for shell.
        return new SshMsgChannelRequest(SshUint32.readValue(in), StringCodec.readUsAsciiValue(in), SshBoolean.readValue(in), IoUtils.readAll(in));
    }

    public SshMsgChannelRequest(long recipientChannel, String requestType, boolean wantReply, byte[] typeData) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.requestType = requestType;
        this.wantReply = wantReply;
        this.typeData = typeData;
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public String getRequestType() {
        return requestType;
    }

    public boolean wantReply() {
        return wantReply;
    }

    public byte[] getTypeData() {
        return typeData;
    }

    public void accept(ChannelMessageDispatcher dispatcher) {
        dispatcher.onSshMsgChannelRequest(this);
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(recipientChannel, out);
        StringCodec.writeUsAsciiValue(requestType, out);
        SshBoolean.writeValue(wantReply, out);
        // typeData goes out with no length prefix, so callers put any length-prefixed fields
        // inside it themselves, as SessionClient does with StringCodec and SshUint32.
        out.write(typeData);
    }
}
