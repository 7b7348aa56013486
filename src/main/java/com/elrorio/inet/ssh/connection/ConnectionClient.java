/*
 * Client side of an SSH connection layer on top of a Transport. The constructor installs a
 * Dispatcher, registers the shared PortHandler for incoming "forwarded-tcpip" channel opens and
 * then calls start(). Callers then open session channels, ask the handler for remotely bound
 * ports, or open direct TCP channels to a target.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.connection.channels.SessionClient;
import com.elrorio.inet.ssh.connection.channels.TcpChannel;
import com.elrorio.inet.ssh.transport.ProtocolVersion;
import com.elrorio.inet.ssh.transport.Transport;
import com.elrorio.inet.util.ConnectionParameters;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.net.InetAddress;

public class ConnectionClient extends Connection {

    /**
     * The same instance is registered for incoming channel opens and used by openRemotePort.
     */
    protected final PortHandler handler = new PortHandler();

    /**
     * Entry 0 names the channel type handed to the handler; entry 1 prefixes the bind port
     * assertion message.
     */
    private static final String[] STRINGS = { "forwarded-tcpip", decode("") };

    public ConnectionClient(Transport transport, ConnectionConfiguration configuration) {
        super(transport, configuration);
        // Dispatcher and handler are set up before start() so both are in place when it runs.
        dispatcher = new Dispatcher();
        addChannelHandler(STRINGS[0], handler);
        start();
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles by position, so position 7 uses the case 2 key because 7 % 5 = 2; XOR
            // is its own inverse, so applying this twice restores the input.
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public SessionClient openSession(long inactivityTimeout, int maximumPacketSize) throws IOException {
        return SessionClient.create(inactivityTimeout, maximumPacketSize, this);
    }

    public RemotePort openRemotePort(InetAddress bindAddress, int bindPort) throws IOException {
        Assert.notNull(bindAddress);
        // Port 0 and negative ports are rejected here; the message is STRINGS[1] followed by the
        // port.
        Assert.greater(bindPort, 0L, STRINGS[1] + bindPort);
        return handler.getPortFor(bindAddress, bindPort, this);
    }

    public Channel openRemoteConnection(int bindPort, int maximumPacketSize, ConnectionParameters target, ConnectionParameters origin) throws IOException {
        Assert.notNull(target);
        return TcpChannel.createDirect(bindPort, maximumPacketSize, target, origin, this);
    }

    public Channel openRemoteConnection(int bindPort, int maximumPacketSize, ConnectionParameters target) throws IOException {
        // The origin defaults to this machine's local host address with port 0.
        String host = InetAddress.getLocalHost().getHostAddress();
        return openRemoteConnection(bindPort, maximumPacketSize, target, new ConnectionParameters(host, 0));
    }

    public ProtocolVersion getServerVersion() {
        return transport.getServerVersion();
    }
}
