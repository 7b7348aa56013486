/*
 * Holds the fixed settings for one named server connection: host, port, timeout and credentials,
 * all set once in the constructor. Identity rests on the name alone, so equals, hashCode and
 * toString all use only that field.
 */
package com.elrorio.inet.mft.subsystems.management;

import java.io.Serializable;

/**
 * A server the Manager connects to, under a name.
 */
public class ManagerConnection implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String host;
    private final int port;
    private final long timeout;
    private final String username;
    private final String password;

    public ManagerConnection(String name, String host, int port, long timeout, String username, String password) {
        this.name = name;
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.username = username;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object o) {
        // Two connections with the same name are equal even when host, port or credentials differ,
        // so a set or map of them keeps one per name; a null name makes this throw.
        return o instanceof ManagerConnection && name.equals(((ManagerConnection) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
