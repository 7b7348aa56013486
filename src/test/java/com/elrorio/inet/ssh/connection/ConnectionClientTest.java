/*
 * Exercises an SSH connection client end to end against the local server from the rule. One test
 * runs a command in a session and reads its output and error streams. It then expects a refused
 * subsystem request to surface as a ConnectionException and pushes 300000 random bytes through a
 * forwarded channel to a local echo socket. The other test expects opening a forwarding to a port
 * with no listener to throw OpenFailureException. Each test opens its connection first and closes
 * it in a finally block, so a failed assertion still ends the connection.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.Ssh;
import com.elrorio.inet.ssh.SshServerRule;
import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.connection.channels.SessionClient;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.inet.util.ConnectionParameters;
import com.elrorio.util.IoUtils;
import org.junit.Rule;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ConnectionClientTest {

    @Rule
    public SshServerRule sshd = new SshServerRule();

    @Test(timeout = 30000)
    public void runsACommandInASessionAndForwardsAPort() throws Exception {
        ConnectionClient client = Ssh.openConnection(new SshParameters("127.0.0.1", sshd.getPort(), "user", "secret"),
                10000, new ConnectionConfiguration());
        try (ServerSocket echo = new ServerSocket(0)) {
            SessionClient session = client.openSession(10000, 32768);
            // The command writes one line to standard output and two lines to standard error a
            // second apart, so the error-stream assertion expects both lines, read to the end of
            // that stream, and none of them mixed into the output stream.
            session.execute("sh -c 'echo from-exec; echo one >&2; sleep 1; echo two >&2'");
            assertEquals("from-exec\n", new String(IoUtils.readAll(session.getInputStream()), "UTF-8"));
            assertEquals("one\ntwo\n", new String(IoUtils.readAll(session.getErrorStream()), "UTF-8"));
            session.close();
            try {
                client.openSession(10000, 32768).startSubsystem("no-such-subsystem");
                fail();
            } catch (ConnectionException e) {
                assertEquals("The server refused the channel request", e.getMessage());
            }

            // Copies each byte back to the forwarded peer until it closes its side; any exception
            // just ends the thread, so a broken echo shows up as a failed data comparison below.
            Thread echoer = new Thread(() -> {
                try (Socket socket = echo.accept()) {
                    InputStream in = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    for (int b; (b = in.read()) >= 0; ) {
                        out.write(b);
                    }
                } catch (Exception ignored) {
                }
            });
            echoer.start();
            Channel channel = client.openRemoteConnection(10000, 32768, new ConnectionParameters("127.0.0.1", echo.getLocalPort()));
            byte[] data = new byte[300000];
            new java.util.Random(1).nextBytes(data);
            // Writing on a separate thread lets this thread read the echoed bytes at the same
            // time; writing all 300000 bytes from here before reading could stall once the buffers
            // along the path fill.
            new Thread(() -> {
                try {
                    channel.getOutputStream().write(data, 0, data.length);
                } catch (Exception ignored) {
                }
            }).start();
            byte[] back = new byte[data.length];
            IoUtils.readFully(back, 0, back.length, channel.getInputStream());
            assertArrayEquals(data, back);
            channel.close();
        } finally {
            client.close();
        }
    }

    @Test(expected = OpenFailureException.class, timeout = 30000)
    public void reportsARefusedForwarding() throws Exception {
        ConnectionClient client = Ssh.openConnection(new SshParameters("127.0.0.1", sshd.getPort(), "user", "secret"),
                10000, new ConnectionConfiguration());
        try {
            int closedPort;
            // Binding port 0 and closing the socket right away leaves a port number that very
            // likely has no listener, so the forwarding request is refused.
            try (ServerSocket unused = new ServerSocket(0)) {
                closedPort = unused.getLocalPort();
            }
            client.openRemoteConnection(10000, 32768, new ConnectionParameters("127.0.0.1", closedPort));
        } finally {
            client.close();
        }
    }
}
