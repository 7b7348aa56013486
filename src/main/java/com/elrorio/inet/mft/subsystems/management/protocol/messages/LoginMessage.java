/*
 * A message carrying a username and password for a login.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class LoginMessage extends Message {

    private final String username;
    private final String password;

    public LoginMessage(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Only the username is printed, so the password stays out of any text built from the message.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + username + "]";
    }
}
