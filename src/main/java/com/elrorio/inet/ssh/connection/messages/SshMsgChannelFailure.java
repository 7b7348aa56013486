/*
 * Encodes a failure reply to a channel request. Its only field is the recipient channel number,
 * one uint32 kept in a long so that values up to 4294967295 stay positive. readFrom and writeTo
 * handle that single field, and accept hands the message to onSshMsgChannelFailure.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelFailure extends Message implements ChannelDispatchable {

    public static final int TYPE = 100;

    private final long recipientChannel;

    public static SshMsgChannelFailure readFrom(InputStream in) throws IOException {
        return new SshMsgChannelFailure(SshUint32.readValue(in));
    }

    public SshMsgChannelFailure(long recipientChannel) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public void accept(ChannelMessageDispatcher dispatcher) {
        dispatcher.onSshMsgChannelFailure(this);
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(recipientChannel, out);
    }
}
