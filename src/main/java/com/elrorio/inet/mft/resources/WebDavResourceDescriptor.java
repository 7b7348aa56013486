/*
 * Describes a remote WebDAV resource with only the common remote settings. Its constructor passes
 * them to RemoteResourceDescriptor unchanged and in the same order.
 */
package com.elrorio.inet.mft.resources;

import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.vfs.KeyProvider;

/**
 * A reverse proxy to a WebDAV server.
 */
public class WebDavResourceDescriptor extends RemoteResourceDescriptor {

    public WebDavResourceDescriptor(String name, String host, int port, String username, String password, String logDirectory,
                                    boolean usingCredentials, KeyProvider keyProvider, RemoteDirectory remoteDirectory,
                                    int timeout, long timeToLive) {
        super(name, host, port, username, password, logDirectory, usingCredentials, keyProvider, remoteDirectory, timeout, timeToLive);
    }

    /**
     * A visitor must implement WebDavResourceDescriptor.Handler; otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void accept(Object handler) {
        ((Handler) handler).handle(this);
    }

    public interface Handler {
        void handle(WebDavResourceDescriptor descriptor);
    }
}
