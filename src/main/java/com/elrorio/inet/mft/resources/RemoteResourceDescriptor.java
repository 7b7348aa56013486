package com.elrorio.inet.mft.resources;

import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.util.resources.ResourceDescriptor;

/**
 * A reverse proxy: a remote server that a domain's users reach through it.
 */
public class RemoteResourceDescriptor extends ResourceDescriptor {

    private final String host;
    private final int port;
    private String username;
    private String password;
    private final String logDirectory;
    private final boolean usingCredentials;
    private final KeyProvider keyProvider;
    private RemoteDirectory remoteDirectory;
    private final int timeout;
    private final long timeToLive;

    public RemoteResourceDescriptor(String name, String host, int port, String username, String password, String logDirectory,
                                    boolean usingCredentials, KeyProvider keyProvider, RemoteDirectory remoteDirectory,
                                    int timeout, long timeToLive) {
        super(name);
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.logDirectory = logDirectory;
        this.usingCredentials = usingCredentials;
        this.keyProvider = keyProvider;
        this.remoteDirectory = remoteDirectory;
        this.timeout = timeout;
        this.timeToLive = timeToLive;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLogDirectory() {
        return logDirectory;
    }

    public boolean getUsingCredentials() {
        return usingCredentials;
    }

    public KeyProvider getKeyProvider() {
        return keyProvider;
    }

    public RemoteDirectory getRemoteDirectory() {
        return remoteDirectory;
    }

    public void setRemoteDirectory(RemoteDirectory remoteDirectory) {
        this.remoteDirectory = remoteDirectory;
    }

    public int getTimeout() {
        return timeout;
    }

    public long getTimeToLive() {
        return timeToLive;
    }

    // hands this descriptor to the handler of its own type
    public void accept(Object handler) {
        throw new UnsupportedOperationException(getClass().getName());
    }
}
