/*
 * Bean holding a user name and password. The no-argument constructor and setters let a mapper
 * create it first and then fill the fields.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest;

public class AuthenticationCredentials {

    private String username;
    private String password;

    public AuthenticationCredentials() {
    }

    public AuthenticationCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
