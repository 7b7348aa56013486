/*
 * Encodes the end-of-data notice for a channel, which holds nothing but the recipient channel
 * number, one SSH uint32 stored as a long. readFrom builds it from a stream, writeTo writes the
 * same single field, and accept calls onSshMsgChannelEof on a dispatcher.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelEof extends Message implements ChannelDispatchable {

    public static final int TYPE = 96;

    private final long recipientChannel;

    public static SshMsgChannelEof readFrom(InputStream in) throws IOException {
        return new SshMsgChannelEof(SshUint32.readValue(in));
    }

    public SshMsgChannelEof(long recipientChannel) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public void accept(ChannelMessageDispatcher dispatcher) {
        dispatcher.onSshMsgChannelEof(this);
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(recipientChannel, out);
    }
}
