/*
 * Encodes the positive answer to a channel open. It holds the recipient's channel number, the
 * sender's own number, its initial window and maximum packet size, all as uint32, then
 * type-specific bytes. TcpChannel.accept sends one addressed to the opener's channel with an empty
 * trailing payload.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelOpenConfirmation extends Message {

    public static final int TYPE = 91;

    private final long recipientChannel;
    private final long senderChannel;
    private final long initialWindowSize;
    private final long maximumPacketSize;
    private final byte[] typeData;

    public static SshMsgChannelOpenConfirmation readFrom(InputStream in) throws IOException {
        // The four uint32 reads happen left to right in wire order, and the rest of the stream
        // becomes typeData.
        return new SshMsgChannelOpenConfirmation(SshUint32.readValue(in), SshUint32.readValue(in), SshUint32.readValue(in), SshUint32.readValue(in), IoUtils.readAll(in));
    }

    public SshMsgChannelOpenConfirmation(long recipientChannel, long senderChannel, long initialWindowSize, long maximumPacketSize, byte[] typeData) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.senderChannel = senderChannel;
        this.initialWindowSize = initialWindowSize;
        this.maximumPacketSize = maximumPacketSize;
        this.typeData = typeData;
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public long getSenderChannel() {
        return senderChannel;
    }

    public long getInitialWindowSize() {
        return initialWindowSize;
    }

    public long getMaximumPacketSize() {
        return maximumPacketSize;
    }

    public byte[] getTypeData() {
        return typeData;
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(recipientChannel, out);
        SshUint32.writeValue(senderChannel, out);
        SshUint32.writeValue(initialWindowSize, out);
        SshUint32.writeValue(maximumPacketSize, out);
        // Written raw without a length, mirroring readAll on the read side; an empty array adds
        // nothing.
        out.write(typeData);
    }
}
