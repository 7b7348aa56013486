/*
 * Encodes a request to open a channel. It holds a US-ASCII channel type, then the sender's channel
 * number, initial window size and maximum packet size as uint32 values, then type-specific bytes.
 * TcpChannel.accept reads the sender number, window and packet size from it to build its
 * Parameters.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelOpen extends Message {

    public static final int TYPE = 90;

    private final String channelType;
    private final long senderChannel;
    private final long initialWindowSize;
    private final long maximumPacketSize;
    private final byte[] typeData;

    public static SshMsgChannelOpen readFrom(InputStream in) throws IOException {
        // The fixed fields are read left to right in wire order. IoUtils.readAll then takes
        // whatever remains as typeData, so that field must stay last.
        return new SshMsgChannelOpen(StringCodec.readUsAsciiValue(in), SshUint32.readValue(in), SshUint32.readValue(in), SshUint32.readValue(in), IoUtils.readAll(in));
    }

    public SshMsgChannelOpen(String channelType, long senderChannel, long initialWindowSize, long maximumPacketSize, byte[] typeData) {
        super(TYPE);
        this.channelType = channelType;
        this.senderChannel = senderChannel;
        this.initialWindowSize = initialWindowSize;
        this.maximumPacketSize = maximumPacketSize;
        this.typeData = typeData;
    }

    public String getChannelType() {
        return channelType;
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
        StringCodec.writeUsAsciiValue(channelType, out);
        SshUint32.writeValue(senderChannel, out);
        SshUint32.writeValue(initialWindowSize, out);
        SshUint32.writeValue(maximumPacketSize, out);
        // typeData is written raw with no length prefix, so any fields it holds must carry their
        // own encoding.
        out.write(typeData);
    }
}
