/*
 * Immutable connection settings: a secure flag, server name, port and password, each stored as
 * given.
 */
package com.elrorio.inet.mft;

public class AdHocTransferDetails {

    private final boolean secure;
    private final String serverName;
    /**
     * The port is an int with no range check, so values outside 0 to 65535 are kept unchanged.
     */
    private final int serverPort;
    private final String password;

    public AdHocTransferDetails(boolean secure, String serverName, int serverPort, String password) {
        this.secure = secure;
        this.serverName = serverName;
        this.serverPort = serverPort;
        this.password = password;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getServerName() {
        return serverName;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getPassword() {
        return password;
    }
}
