package com.elrorio.inet.mft;

public class TradingPartner {

    private String name;
    private String protocol;
    private String host;
    private int port;
    private String username;
    private String password;

    public TradingPartner() {
    }

    public TradingPartner(String name, String protocol, String host, int port, String username, String password) {
        this.name = name;
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
