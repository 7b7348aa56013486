/*
 * Host and port endpoint value; equals and hashCode cover both fields, and two null hosts count as
 * equal.
 */
package com.elrorio.util.net;

import java.net.InetSocketAddress;

public class TransportAddress {

    private final String host;
    private final int port;

    public TransportAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public InetSocketAddress asSocketAddress() {
        // The constructor tries to resolve the host name now; a name that fails to resolve gives
        // an unresolved address instead of an exception.
        return new InetSocketAddress(host, port);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportAddress)) {
            return false;
        }
        TransportAddress other = (TransportAddress) o;
        return port == other.port && (host == null ? other.host == null : host.equals(other.host));
    }

    @Override
    public int hashCode() {
        // For example, host "a" (hash 97) and port 80 give 97 * 31 + 80 = 3087.
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
