/*
 * Holds a mutable host, port, username, password and key pair for an SSH login. Nothing is
 * validated; any field may be null, and the key pair can only be set through setKeyPair or the
 * copy constructor.
 */
package com.elrorio.inet.ssh.util;

import java.security.KeyPair;

/**
 * Where and as whom an SSH connection logs in.
 */
public class SshParameters {

    private String host;
    /**
     * Applies only with the no-argument constructor; the other constructors set the port
     * explicitly.
     */
    private int port = 22;
    private String username;
    private String password;
    private KeyPair keyPair;

    public SshParameters() {
    }

    /**
     * Copies every field from src; the KeyPair reference is shared with src, not duplicated.
     */
    public SshParameters(SshParameters src) {
        this(src.host, src.port, src.username, src.password);
        keyPair = src.keyPair;
    }

    /**
     * No key pair is taken here, so keyPair stays null until setKeyPair is called.
     */
    public SshParameters(String host, int port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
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

    public KeyPair getKeyPair() {
        return keyPair;
    }

    public void setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
    }
}
