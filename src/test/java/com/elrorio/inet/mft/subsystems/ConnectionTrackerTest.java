/*
 * Checks that the tracker closes the connections a predicate selects and drops them from its
 * statistics, and that it removes a connection given a new wrapper around the same socket. Two
 * real loopback sockets connect to a listener on a free port, and try-with-resources closes that
 * listener.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.ConnectionStatistics;
import com.elrorio.inet.util.connection.SocketConnection;
import com.elrorio.util.functor.UnaryPredicate;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConnectionTrackerTest {

    @Test
    public void closesTheSelectedConnectionsAndForgetsClosedOnes() throws Exception {
        // A backlog of 5 holds both client connections, which complete without the listener ever
        // accepting them.
        try (ServerSocket listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            SocketConnection ann = new SocketConnection(new Socket(listener.getInetAddress(), listener.getLocalPort()));
            // The raw socket is kept so that a second wrapper can be built for removal.
            Socket bobSocket = new Socket(listener.getInetAddress(), listener.getLocalPort());
            SocketConnection bob = new SocketConnection(bobSocket);
            ConnectionTracker tracker = new ConnectionTracker("sales");
            tracker.addConnection(ann, "1", "ann", "a");
            tracker.addConnection(bob, "2", "bob", "b");
            tracker.closeConnections(new UnaryPredicate<ConnectionEntry>() {
                public boolean evaluate(ConnectionEntry entry) {
                    return entry.user.equals("ann");
                }
            });
            assertTrue(ann.isClosed());
            // Only bob is left, identified by its local port.
            List<ConnectionStatistics> left = tracker.getConnectionStatistics();
            assertEquals(1, left.size());
            assertEquals(bob.getLocalPort(), left.get(0).getLocalPort());
            // A different SocketConnection over the same socket is expected to match the tracked
            // entry and remove it.
            tracker.removeConnection(new SocketConnection(bobSocket));
            assertEquals(0, tracker.getConnectionStatistics().size());
        }
    }
}
