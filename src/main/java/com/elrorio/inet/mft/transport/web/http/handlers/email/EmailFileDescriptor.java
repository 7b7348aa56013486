package com.elrorio.inet.mft.transport.web.http.handlers.email;

import java.util.Date;

/**
 * An e-mail file link as files written by earlier versions hold it: the repository reads it into the current descriptor.
 */
public class EmailFileDescriptor {

    private String id;
    private String scheme;
    private String login;
    private String password;
    private String path;
    private String recipient;
    private Date expirationDate;
    private long size;

    public String getId() {
        return id;
    }

    public String getScheme() {
        return scheme;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getPath() {
        return path;
    }

    public String getRecipient() {
        return recipient;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public long getSize() {
        return size;
    }
}
