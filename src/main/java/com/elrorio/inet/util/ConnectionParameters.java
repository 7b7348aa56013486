/*
 * An immutable host and port pair; toString joins them with a colon, so host a.b with port 25
 * prints as a.b:25.
 */
package com.elrorio.inet.util;

public class ConnectionParameters {

    private final String host;
    private final int port;

    public ConnectionParameters(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String toString() {
        return host + ":" + port;
    }
}
