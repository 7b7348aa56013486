/*
 * Predicate matching the ConnectionEntry whose connection is the very same object as the one
 * given. It compares references with ==, not equals.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.functor.UnaryPredicate;

class ConnectionMatcher extends UnaryPredicate<ConnectionEntry> {

    private final Connection connection;

    ConnectionMatcher(Connection connection) {
        this.connection = connection;
    }

    @Override
    public boolean evaluate(ConnectionEntry entry) {
        return entry.connection == connection;
    }
}
