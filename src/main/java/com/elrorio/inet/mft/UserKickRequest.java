/*
 * Names a logged-in user to disconnect, by domain name and login. Both are fixed at construction.
 */
package com.elrorio.inet.mft;

public class UserKickRequest {

    private final String domainName;
    private final String login;

    public UserKickRequest(String domainName, String login) {
        this.domainName = domainName;
        this.login = login;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getLogin() {
        return login;
    }
}
