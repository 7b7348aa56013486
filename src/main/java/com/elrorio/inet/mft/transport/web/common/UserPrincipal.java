package com.elrorio.inet.mft.transport.web.common;

/**
 * The user signed in to the web client: the domain the account belongs to.
 */
public class UserPrincipal {

    public final String domain;

    public UserPrincipal(String domain) {
        this.domain = domain;
    }
}
