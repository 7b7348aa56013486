/*
 * Opens a session channel on a Connection and sends the requests that give it work: a
 * pseudo-terminal, a shell, a command or a subsystem. Each request is a SshMsgChannelRequest
 * addressed to the peer's channel number, wants a reply, and goes through sendRequest from
 * Channel. Standard error comes from the channel's extended input stream, and the address getters
 * report the connection's transport socket.
 */
package com.elrorio.inet.ssh.connection.channels;

import com.elrorio.inet.ssh.connection.Connection;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.io.ByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * The client end of a session channel: a shell, a command or a subsystem.
 */
public class SessionClient extends Channel implements com.elrorio.inet.util.connection.Connection {

    public static final String TYPE = "session";
    public static final long WINDOW_SIZE = 2 * 1024 * 1024;

    /**
     * Opens the channel with an empty type-specific payload and a 2 MiB (2,097,152 byte) receive
     * window. The inactivity timeout then becomes the channel's read timeout, which
     * ChannelInputStream uses when it waits for data.
     */
    public static SessionClient create(long inactivityTimeout, int maximumPacketSize, Connection connection) throws IOException {
        Parameters parameters = connection.openChannel(TYPE, WINDOW_SIZE, maximumPacketSize, new byte[0]);
        SessionClient session = new SessionClient(parameters, connection);
        session.setReadTimeout((int) inactivityTimeout);
        return session;
    }

    protected SessionClient(Parameters parameters, Connection connection) {
        super(parameters, connection);
    }

    public void requestPty(String terminal, int columns, int rows, boolean echo) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        StringCodec.writeUsAsciiValue(terminal, data);
        SshUint32.writeValue(columns, data);
        SshUint32.writeValue(rows, data);
        // Two further uint32 fields follow columns and rows, and both are written as zero.
        SshUint32.writeValue(0, data);
        SshUint32.writeValue(0, data);
        // A fixed modes sequence whose fifth byte carries the echo flag as 1 or 0. It is written
        // as one StringCodec value.
        byte[] modes = {53, 0, 0, 0, (byte) (echo ? 1 : 0), 0};
        StringCodec.writeValue(modes, data);
        sendRequest(new SshMsgChannelRequest(getRemoteNo(), "pty-req", true, data.copyBytes()));
    }

    public void startShell() throws IOException {
        sendRequest(new SshMsgChannelRequest(getRemoteNo(), "shell", true, new byte[0]));
    }

    public void execute(String command) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The command goes out as UTF-8, while terminal and subsystem names are written as
        // US-ASCII.
        StringCodec.writeUtf8Value(command, data);
        sendRequest(new SshMsgChannelRequest(getRemoteNo(), "exec", true, data.copyBytes()));
    }

    public void startSubsystem(String name) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        StringCodec.writeUsAsciiValue(name, data);
        sendRequest(new SshMsgChannelRequest(getRemoteNo(), "subsystem", true, data.copyBytes()));
    }

    public InputStream getErrorStream() {
        return getExtInputStream();
    }

    public InetAddress getLocalAddress() {
        return socket().getLocalAddress();
    }

    public int getLocalPort() {
        return socket().getLocalPort();
    }

    public InetAddress getRemoteAddress() {
        return socket().getInetAddress();
    }

    public int getRemotePort() {
        return socket().getPort();
    }

    /**
     * Every channel on the same connection shares this socket, so these addresses describe the SSH
     * connection itself rather than the session.
     */
    private Socket socket() {
        return connection.getTransport().getSocket();
    }
}
