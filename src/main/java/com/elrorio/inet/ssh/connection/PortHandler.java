/*
 * Remote port forwarding. getPortFor sends a tcpip-forward global request for an address and port
 * and records a RemotePort; release removes it and sends cancel-tcpip-forward. When the server
 * opens a channel for a forwarded connection, onChannelOpen reads the port from the open's type
 * data. It then accepts a TcpChannel into that port's RemotePort, or refuses the open if no port
 * is recorded. Ports are keyed by number only, so two bind addresses with the same port share one
 * entry.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.channels.TcpChannel;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgGlobalRequest;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.io.ByteArrayInputStream;
import com.elrorio.util.io.ByteArrayOutputStream;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asks the server to listen on ports and hands the connections it forwards to their {@link RemotePort}.
 */
public class PortHandler {

    private static final long SSH_OPEN_CONNECT_FAILED = 2;

    private final Map<Integer, RemotePort> ports = new ConcurrentHashMap<Integer, RemotePort>();

    /**
     * The port is recorded only after the request call returns normally.
     */
    public RemotePort getPortFor(InetAddress bindAddress, int bindPort, ConnectionClient client) throws IOException {
        client.sendGlobalRequest(new SshMsgGlobalRequest("tcpip-forward", true, portData(bindAddress, bindPort)));
        RemotePort port = new RemotePort(bindAddress, bindPort, this, client);
        ports.put(bindPort, port);
        return port;
    }

    void release(RemotePort port, ConnectionClient client) throws IOException {
        // Removed before the cancel is sent, so later opens for this port are refused even if the
        // cancel fails.
        ports.remove(port.getBindPort());
        client.sendGlobalRequest(new SshMsgGlobalRequest("cancel-tcpip-forward", true,
                portData(port.getBindAddress(), port.getBindPort())));
    }

    /**
     * The type data starts with the connected address as a UTF-8 string, which is skipped,
     * followed by the connected port as a uint32. For example, a forward on port 8080 yields 8080
     * and finds the entry that getPortFor stored.
     */
    public void onChannelOpen(SshMsgChannelOpen msg, Connection connection) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(msg.getTypeData());
        StringCodec.readUtf8Value(in);
        // A uint32 above Integer.MAX_VALUE turns negative in this cast and matches no port.
        int connectedPort = (int) SshUint32.readValue(in);
        RemotePort port = ports.get(connectedPort);
        if (port == null) {
            connection.sendMessage(new SshMsgChannelOpenFailure(msg.getSenderChannel(), SSH_OPEN_CONNECT_FAILED,
                    "No forwarding on port " + connectedPort, ""));
            return;
        }
        port.add(TcpChannel.accept(msg, connection));
    }

    /**
     * Encodes the address's numeric form as a UTF-8 string followed by the port as a uint32, the
     * layout that both forward requests share.
     */
    private static byte[] portData(InetAddress bindAddress, int bindPort) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        StringCodec.writeUtf8Value(bindAddress.getHostAddress(), data);
        SshUint32.writeValue(bindPort, data);
        return data.copyBytes();
    }
}
