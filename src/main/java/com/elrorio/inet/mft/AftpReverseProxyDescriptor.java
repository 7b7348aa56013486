/*
 * Describes a remote reverse proxy: connection settings go to RemoteResourceDescriptor, this class
 * adds a description, charset and security mode, and accept dispatches it to a Handler.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.vfs.KeyProvider;

import java.util.EnumMap;
import java.util.Map;

public class AftpReverseProxyDescriptor extends RemoteResourceDescriptor {

    /**
     * Maps each security mode to a boolean: false for NO_PROTECTION, true for both protected
     * modes.
     */
    public static final Map<SecurityMode, Boolean> KEY_USAGE = new EnumMap<SecurityMode, Boolean>(SecurityMode.class);

    static {
        KEY_USAGE.put(SecurityMode.NO_PROTECTION, false);
        KEY_USAGE.put(SecurityMode.FULL_TIME_PROTECTED, true);
        KEY_USAGE.put(SecurityMode.AUTHENTICATION_PROTECTED, true);
    }

    private final String description;
    private final String charset;
    /**
     * No constructor assigns this, so getSecurityMode returns null on a new object.
     */
    private SecurityMode securityMode;

    public AftpReverseProxyDescriptor(String name, String host, String username, long port, String password, String logDirectory,
                                      String description, boolean usingCredentials, KeyProvider keyProvider,
                                      RemoteDirectory remoteDirectory, String charset, long timeToLive) {
        // The long port is narrowed by an int cast, so only values within int range pass
        // unchanged; 0 fills the superclass parameter between remoteDirectory and timeToLive.
        super(name, host, (int) port, username, password, logDirectory, usingCredentials, keyProvider, remoteDirectory, 0, timeToLive);
        this.description = description;
        this.charset = charset;
    }

    public SecurityMode getSecurityMode() {
        return securityMode;
    }

    /**
     * Delegates to the inherited getTimeout.
     */
    public long getTimeoutMillis() {
        return getTimeout();
    }

    public enum TransportType {
    }

    public enum SecurityMode {
        NO_PROTECTION,
        FULL_TIME_PROTECTED,
        AUTHENTICATION_PROTECTED
    }

    /**
     * Casts the handler to Handler, so any other object type makes this throw ClassCastException.
     */
    @Override
    public void accept(Object handler) {
        ((Handler) handler).handle(this);
    }

    public interface Handler {
        void handle(AftpReverseProxyDescriptor descriptor);
    }
}
