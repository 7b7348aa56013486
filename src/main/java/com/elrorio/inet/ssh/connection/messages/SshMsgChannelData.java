/*
 * Carries a block of channel data for one recipient channel: a uint32 channel number followed by
 * the bytes as one SshString. accept routes it to onSshMsgChannelData.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelData extends Message implements ChannelDispatchable {

    public static final int TYPE = 94;

    private final long recipientChannel;
    private final byte[] data;

    public static SshMsgChannelData readFrom(InputStream in) throws IOException {
        // Java evaluates arguments left to right, so the channel number is read before the data,
        // matching the order writeTo uses.
        return new SshMsgChannelData(SshUint32.readValue(in), SshString.readValue(in));
    }

    public SshMsgChannelData(long recipientChannel, byte[] data) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.data = data;
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    /**
     * Returns the array held by the message, not a copy.
     */
    public byte[] getData() {
        return data;
    }

    public void accept(ChannelMessageDispatcher dispatcher) {
        dispatcher.onSshMsgChannelData(this);
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(recipientChannel, out);
        SshString.writeValue(data, out);
    }
}
