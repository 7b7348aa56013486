/*
 * Keeps a lock-guarded list of live connection entries for one named tracker, each holding the
 * connection, user details, a uuid and a description. Connections are added when opened and
 * removed either one at a time, matched by identity or endpoint, or in bulk by a caller-supplied
 * predicate, which also closes them. Descriptions are set or cleared by endpoint, and statistics
 * are read as a snapshot. Every public method except toString takes the same ReentrantLock around
 * all access to the list, and opens and closes are logged at FINE together with the tracker name.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.ConnectionStatistics;
import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.functor.UnaryPredicate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionTracker {
    
    private final String name;
    /**
     * Guarded by lock; entries are found by linear scan, so every lookup costs time in proportion
     * to the number of open connections.
     */
    private final List<ConnectionEntry> connections;
    private final Lock lock;
    private final Logger logger;

    public ConnectionTracker(String name) {
        Checks.notNull((Object) name);
        this.name = name;
        this.connections = new LinkedList<ConnectionEntry>();
        this.lock = new ReentrantLock();
        this.logger = Logger.getLogger(messages[3]);
    }

    public void addConnection(Connection connection, String userId, String userName, String uuid) {
        lock.lock();
        try {
            // A connection that is already closed is never registered, so one that closes before
            // registration leaves no stale entry behind.
            if (connection.isClosed()) return;
            ConnectionEntry entry = new ConnectionEntry(connection, userId, userName, uuid);
            // LinkedList.add always returns true, so every registered entry is logged as opened.
            if (connections.add(entry)) {
                logOpened(entry);
            }
        }
        finally {
            lock.unlock();
        }
    }

    public void removeConnection(Connection connection) {
        lock.lock();
        try {
            // An entry matches if either ConnectionMatcher or the endpoint predicate accepts it,
            // so removal still works when only the address and ports line up; only the first match
            // is removed and logged, and a null result means nothing was tracked.
            UnaryPredicate<ConnectionEntry> predicate = new ConnectionMatcher(connection).or(new ConnectionEndpointPredicate(connection));
            ConnectionEntry entry = CollectionUtils.find(connections, predicate);
            if (entry != null) {
                connections.remove(entry);
                logClosed(entry);
            }
        }
        finally {
            lock.unlock();
        }
    }

    public void setConnectionDescription(String localAddress, int localPort, String remoteAddress, int remotePort,
                                         String description) {
        lock.lock();
        try {
            // An unknown endpoint is ignored silently; only the first entry with these four values
            // gets the description.
            ConnectionEndpointPredicate predicate = new ConnectionEndpointPredicate(localAddress, localPort, remoteAddress, remotePort);
            ConnectionEntry entry = CollectionUtils.find(connections, predicate);
            if (entry != null) {
                entry.description = description; 
            }
        }
        finally {
            lock.unlock();
        }
    }

    public void clearConnectionDescription(String localAddress, int localPort, String remoteAddress, int remotePort) {
        lock.lock();
        try {
            ConnectionEndpointPredicate predicate = new ConnectionEndpointPredicate(localAddress, localPort, remoteAddress, remotePort);
            ConnectionEntry entry = CollectionUtils.find(connections, predicate);
            if (entry != null) {
                // Clearing stores an empty string rather than null, so the entry's description
                // field is never set to null here.
                entry.description = "";
            }
        }
        finally {
            lock.unlock();
        }
    }

    public List<ConnectionStatistics> getConnectionStatistics() {
        lock.lock();
        try {
            // The list is built under the lock and is a new ArrayList, so callers can keep or
            // change it without affecting the tracker.
            List<ConnectionStatistics> statistics = new ArrayList<ConnectionStatistics>(connections.size());
            for (ConnectionEntry entry : connections) {
                statistics.add(entry.getStatistics());
            }
            
            return statistics;
        }
        finally {
            lock.unlock();
        }
    }

    public void closeConnections(UnaryPredicate<ConnectionEntry> predicate) {
        lock.lock();
        try {
            // iterate over a copy, matching entries are removed from the list
            for (ConnectionEntry entry : new ArrayList<ConnectionEntry>(connections)) {
                if (predicate.evaluate(entry)) {
                    // Closing happens while the lock is held, so the other tracker methods wait
                    // until every matching connection is closed and removed.
                    entry.connection.close();
                    connections.remove(entry);
                    logClosed(entry);
                }
            }
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public String toString() {
        return messages[1] + name + '\'' + messages[0] + connections + '}';
    }

    private void logOpened(ConnectionEntry entry) {
        // The level check skips String.format entirely when FINE logging is off.
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, String.format(messages[4], entry.connection, entry.user, name));
        }
    }

    private void logClosed(ConnectionEntry entry) {
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, String.format(messages[2], entry.connection, entry.user, name));
        }
    }

    private static final String[] messages = {"", "", "", "", ""};
}
