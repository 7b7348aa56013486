/*
 * Creates a data connection for a given protector and timeout, so callers can swap the
 * implementation.
 */
package com.elrorio.inet;

import com.elrorio.util.TimeInterval;
import com.elrorio.util.net.connection.ConnectionProtector;

public interface DataConnectionFactory {

    DataConnection create(ConnectionProtector protector, TimeInterval timeout);
}
