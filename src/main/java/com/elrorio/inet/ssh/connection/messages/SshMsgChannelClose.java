/*
 * Encodes the channel-close message. Its only field is the recipient channel number, one SSH
 * uint32 kept in a long so that the full unsigned range fits. readFrom and writeTo mirror each
 * other, and accept sends the message to the dispatcher's close callback.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelClose extends Message implements ChannelDispatchable {

    public static final int TYPE = 97;

    private final long recipientChannel;

    public static SshMsgChannelClose readFrom(InputStream in) throws IOException {
        return new SshMsgChannelClose(SshUint32.readValue(in));
    }

    public SshMsgChannelClose(long recipientChannel) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public void accept(ChannelMessageDispatcher dispatcher) {
        dispatcher.onSshMsgChannelClose(this);
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(recipientChannel, out);
    }
}
