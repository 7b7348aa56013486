/*
 * Common contract for a connection with two endpoints and a closed state, plus its checked
 * exceptions; ReadException and WriteException both extend ConnectionException, so callers can
 * catch one side or both.
 */
package com.elrorio.util.net.connection;

import com.elrorio.util.net.TransportAddress;

public interface Connection {

    TransportAddress localAddress();

    TransportAddress remoteAddress();

    boolean closed();

    void close();

    class ConnectionException extends Exception {

        public ConnectionException(Throwable cause) {
            super(cause);
        }

        public ConnectionException(String message) {
            super(message);
        }
    }

    class ReadException extends ConnectionException {

        public ReadException(Throwable cause) {
            super(cause);
        }
    }

    class WriteException extends ConnectionException {

        public WriteException(Throwable cause) {
            super(cause);
        }
    }
}
