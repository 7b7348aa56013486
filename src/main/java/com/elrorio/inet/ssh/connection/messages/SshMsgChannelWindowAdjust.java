/*
 * Encodes a grant of more receive window to a channel: the recipient number and the number of
 * bytes to add, both as uint32. IncomingWindow sends one with the count it has consumed, and
 * accept routes received ones to onSshMsgChannelWindowAdjust.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelWindowAdjust extends Message implements ChannelDispatchable {

    public static final int TYPE = 93;

    private final long recipientChannel;
    /**
     * A long holds the full uint32 range, so counts above 2147483647 stay positive.
     */
    private final long bytesToAdd;

    public static SshMsgChannelWindowAdjust readFrom(InputStream in) throws IOException {
        return new SshMsgChannelWindowAdjust(SshUint32.readValue(in), SshUint32.readValue(in));
    }

    public SshMsgChannelWindowAdjust(long recipientChannel, long bytesToAdd) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.bytesToAdd = bytesToAdd;
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public long getBytesToAdd() {
        return bytesToAdd;
    }

    public void accept(ChannelMessageDispatcher dispatcher) {
        dispatcher.onSshMsgChannelWindowAdjust(this);
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(recipientChannel, out);
        SshUint32.writeValue(bytesToAdd, out);
    }
}
