/*
 * Creates channels that carry TCP streams. createDirect asks the peer to open a direct-tcpip
 * channel to a target, and accept answers a channel-open message from the peer by confirming it.
 * Both build a Channel from Parameters that pair the local and remote channel numbers, window
 * sizes and packet sizes.
 */
package com.elrorio.inet.ssh.connection.channels;

import com.elrorio.inet.ssh.connection.Connection;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenConfirmation;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.util.ConnectionParameters;
import com.elrorio.util.io.ByteArrayOutputStream;

import java.io.IOException;

/**
 * A channel carrying a forwarded TCP connection.
 */
public class TcpChannel extends Channel {

    public static final String DIRECT_TYPE = "direct-tcpip";
    public static final long WINDOW_SIZE = 2 * 1024 * 1024;
    public static final long PACKET_SIZE = 32 * 1024;

    public static TcpChannel createDirect(int readTimeout, int maximumPacketSize, ConnectionParameters target,
                                          ConnectionParameters origin, Connection connection) throws IOException {
        // The open payload is target host, target port, origin host and origin port, in that
        // order; hosts are written as UTF-8.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        StringCodec.writeUtf8Value(target.getHost(), data);
        SshUint32.writeValue(target.getPort(), data);
        StringCodec.writeUtf8Value(origin.getHost(), data);
        SshUint32.writeValue(origin.getPort(), data);
        Parameters parameters = connection.openChannel(DIRECT_TYPE, WINDOW_SIZE, maximumPacketSize, data.copyBytes());
        TcpChannel channel = new TcpChannel(parameters, connection);
        channel.setReadTimeout(readTimeout);
        return channel;
    }

    public static TcpChannel accept(SshMsgChannelOpen msg, Connection connection) throws IOException {
        long localNo = connection.nextChannelNo();
        // The peer's sender channel, window and packet size are stored beside the local number,
        // the 2 MiB window and the 32 KiB (32,768 byte) packet size.
        Parameters parameters = new Parameters(msg.getChannelType(), localNo, WINDOW_SIZE, PACKET_SIZE,
                msg.getSenderChannel(), msg.getInitialWindowSize(), msg.getMaximumPacketSize());
        TcpChannel channel = new TcpChannel(parameters, connection);
        // The confirmation is addressed to the peer's sender channel. It gives the new local
        // number and the same window and packet sizes used for Parameters.
        connection.sendMessage(new SshMsgChannelOpenConfirmation(msg.getSenderChannel(), localNo, WINDOW_SIZE,
                PACKET_SIZE, new byte[0]));
        return channel;
    }

    protected TcpChannel(Parameters parameters, Connection connection) {
        super(parameters, connection);
    }
}
