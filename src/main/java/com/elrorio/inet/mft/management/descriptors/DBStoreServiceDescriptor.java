/*
 * A datastore descriptor whose type string is fixed to Database. It also carries a URL, username
 * and password.
 */
package com.elrorio.inet.mft.management.descriptors;

public class DBStoreServiceDescriptor extends DatastoreServiceDescriptor {

    private final String url;
    private final String username;
    private final String password;

    public DBStoreServiceDescriptor() {
        this(null, null, null);
    }

    public DBStoreServiceDescriptor(String url, String username, String password) {
        // The type is fixed here, so every instance reports Database from getType, whichever
        // constructor was used.
        super("Database");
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
