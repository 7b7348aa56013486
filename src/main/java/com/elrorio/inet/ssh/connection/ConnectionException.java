/*
 * IOException for connection-layer errors such as a refused global request or an interrupted
 * channel open.
 */
package com.elrorio.inet.ssh.connection;

import java.io.IOException;

public class ConnectionException extends IOException {

    public ConnectionException(String message) {
        super(message);
    }
}
