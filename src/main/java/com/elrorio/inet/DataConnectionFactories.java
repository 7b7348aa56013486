/*
 * Supplies the default factory, which builds a plain DataConnection from the protector and
 * timeout.
 */
package com.elrorio.inet;

public final class DataConnectionFactories {

    public static DataConnectionFactory defaultFactory() {
        return DataConnection::new;
    }

    private DataConnectionFactories() {
    }
}
