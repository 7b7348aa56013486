package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.ConnectionStatistics;
import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.functor.UnaryPredicate;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConnectionTrackerTest {

    @Test
    public void closesTheSelectedConnectionsAndForgetsClosedOnes() throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            SocketConnection ann = new SocketConnection(new Socket(listener.getInetAddress(), listener.getLocalPort()));
            SocketConnection bob = new SocketConnection(new Socket(listener.getInetAddress(), listener.getLocalPort()));
            ConnectionTracker tracker = new ConnectionTracker("sales");
            tracker.addConnection(ann, "1", "ann", "a");
            tracker.addConnection(bob, "2", "bob", "b");
            tracker.closeConnections(new UnaryPredicate<ConnectionEntry>() {
                public boolean evaluate(ConnectionEntry entry) {
                    return entry.user.equals("ann");
                }
            });
            assertTrue(ann.isClosed());
            List<ConnectionStatistics> left = tracker.getConnectionStatistics();
            assertEquals(1, left.size());
            assertEquals(bob.getLocalPort(), left.get(0).getLocalPort());
            tracker.removeConnection(new SocketConnection(bob.socket));
            assertEquals(0, tracker.getConnectionStatistics().size());
        }
    }

    private static class SocketConnection implements Connection {

        final Socket socket;

        SocketConnection(Socket socket) {
            this.socket = socket;
        }

        public InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        public OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        public InetAddress getLocalAddress() {
            return socket.getLocalAddress();
        }

        public int getLocalPort() {
            return socket.getLocalPort();
        }

        public InetAddress getRemoteAddress() {
            return socket.getInetAddress();
        }

        public int getRemotePort() {
            return socket.getPort();
        }

        public boolean isClosed() {
            return socket.isClosed();
        }

        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
