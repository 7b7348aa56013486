/*
 * Describes a remote SFTP resource: the common remote settings passed to RemoteResourceDescriptor
 * plus two flags fixed at construction. Visitors reach it through accept.
 */
package com.elrorio.inet.mft.resources;

import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.vfs.KeyProvider;

/**
 * A reverse proxy to an SFTP server.
 */
public class SftpResourceDescriptor extends RemoteResourceDescriptor {

    private final boolean useAdaptiveConnection;
    private final boolean startSubsystemReplyRequired;

    /**
     * Argument order differs from the superclass and from the FTP and WebDAV descriptors: port
     * comes after logDirectory and password after usingCredentials, so check positions when
     * calling.
     */
    public SftpResourceDescriptor(String name, String host, String username, String logDirectory, int port,
                                  boolean usingCredentials, String password, KeyProvider keyProvider,
                                  boolean useAdaptiveConnection, boolean startSubsystemReplyRequired,
                                  RemoteDirectory remoteDirectory, int timeout, long timeToLive) {
        super(name, host, port, username, password, logDirectory, usingCredentials, keyProvider, remoteDirectory, timeout, timeToLive);
        this.useAdaptiveConnection = useAdaptiveConnection;
        this.startSubsystemReplyRequired = startSubsystemReplyRequired;
    }

    public boolean isUseAdaptiveConnection() {
        return useAdaptiveConnection;
    }

    public boolean isStartSubsystemReplyRequired() {
        return startSubsystemReplyRequired;
    }

    /**
     * Casts unconditionally, so a visitor that is not an SftpResourceDescriptor.Handler throws
     * ClassCastException.
     */
    @Override
    public void accept(Object handler) {
        ((Handler) handler).handle(this);
    }

    public interface Handler {
        void handle(SftpResourceDescriptor descriptor);
    }
}
