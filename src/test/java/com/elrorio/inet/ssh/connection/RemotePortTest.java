/*
 * Tests remote port forwarding: the client asks the SSH server to listen on a port, and each
 * connection made to that port arrives at the client as a channel. The test makes a plain socket
 * connection to the port, reads "ping" from the channel, answers "pong" and reads that back on the
 * socket, then closes the channel, the remote port and the client in turn.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.Ssh;
import com.elrorio.inet.ssh.SshServerRule;
import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.util.IoUtils;
import org.junit.Rule;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;

public class RemotePortTest {

    @Rule
    public SshServerRule sshd = new SshServerRule();

    @Test(timeout = 30000)
    public void bringsAConnectionToTheServersPortToTheClient() throws Exception {
        ConnectionClient client = Ssh.openConnection(new SshParameters("127.0.0.1", sshd.getPort(), "user", "secret"),
                10000, new ConnectionConfiguration());
        try {
            int port;
            // A free port is found and released so the SSH server can listen on it.
            try (ServerSocket unused = new ServerSocket(0)) {
                port = unused.getLocalPort();
            }
            // From here the server listens on this port; remote.accept hands out the channel for
            // each incoming connection.
            RemotePort remote = client.openRemotePort(InetAddress.getByName("127.0.0.1"), port);
            try (Socket socket = new Socket("127.0.0.1", port)) {
                // The bytes are sent before accept; they wait in the forwarded connection until
                // the channel is read.
                socket.getOutputStream().write("ping".getBytes("US-ASCII"));
                Channel channel = remote.accept();
                byte[] received = new byte[4];
                IoUtils.readFully(received, 0, received.length, channel.getInputStream());
                assertEquals("ping", new String(received, "US-ASCII"));
                OutputStream out = channel.getOutputStream();
                out.write("pong".getBytes("US-ASCII"));
                // Flushing pushes "pong" out before the blocking read that waits for it on the
                // socket.
                out.flush();
                IoUtils.readFully(received, 0, received.length, socket.getInputStream());
                assertEquals("pong", new String(received, "US-ASCII"));
                channel.close();
            }
            remote.close();
        } finally {
            client.close();
        }
    }
}
