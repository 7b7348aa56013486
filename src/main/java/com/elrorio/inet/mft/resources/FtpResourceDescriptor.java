/*
 * Describes a remote FTP or FTPS resource. Public tables give each connection type label a default
 * port and a boolean flag, and each instance adds a passive flag and its chosen label to the
 * common remote settings. Visitors reach it through accept.
 */
package com.elrorio.inet.mft.resources;

import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.vfs.KeyProvider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reverse proxy to an FTP or FTPS server.
 */
public class FtpResourceDescriptor extends RemoteResourceDescriptor {

    public static final String[] ALL_TYPES = {"FTP", "FTPS (explicit)", "FTPS (implicit)"};
    /**
     * Both maps are keyed by the exact strings in ALL_TYPES and filled in that order, so iteration
     * follows ALL_TYPES and a label not in it gets null from get.
     */
    public static final Map<String, Integer> DEFAULT_PORTS = new LinkedHashMap<String, Integer>();
    public static final Map<String, Boolean> KEY_USAGE = new LinkedHashMap<String, Boolean>();

    static {
        // FTP and explicit FTPS map to 21, implicit FTPS to 990.
        DEFAULT_PORTS.put(ALL_TYPES[0], 21);
        DEFAULT_PORTS.put(ALL_TYPES[1], 21);
        DEFAULT_PORTS.put(ALL_TYPES[2], 990);
        // True for both FTPS labels, false for plain FTP.
        KEY_USAGE.put(ALL_TYPES[0], false);
        KEY_USAGE.put(ALL_TYPES[1], true);
        KEY_USAGE.put(ALL_TYPES[2], true);
    }

    private final boolean passive;
    private final String connectionType;

    public FtpResourceDescriptor(String name, String host, String username, String password, String logDirectory, int timeout,
                                 boolean passive, boolean usingCredentials, int port, KeyProvider keyProvider,
                                 String connectionType, long timeToLive, RemoteDirectory remoteDirectory) {
        super(name, host, port, username, password, logDirectory, usingCredentials, keyProvider, remoteDirectory, timeout, timeToLive);
        this.passive = passive;
        this.connectionType = connectionType;
    }

    public boolean getPassive() {
        return passive;
    }

    public String getConnectionType() {
        return connectionType;
    }

    /**
     * A visitor that is not an FtpResourceDescriptor.Handler makes the cast throw
     * ClassCastException.
     */
    @Override
    public void accept(Object handler) {
        ((Handler) handler).handle(this);
    }

    public interface Handler {
        void handle(FtpResourceDescriptor descriptor);
    }
}
