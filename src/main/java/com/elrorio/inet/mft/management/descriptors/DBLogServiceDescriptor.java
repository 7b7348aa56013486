/*
 * A log service descriptor that carries a URL, username and password. All three are final.
 */
package com.elrorio.inet.mft.management.descriptors;

public class DBLogServiceDescriptor extends LogServiceDescriptor {

    private final String url;
    private final String username;
    private final String password;

    /**
     * Leaves all three values null, so callers must handle null from each getter.
     */
    public DBLogServiceDescriptor() {
        this(null, null, null);
    }

    public DBLogServiceDescriptor(String url, String username, String password) {
        this.url = url;
        this.username = username;
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
