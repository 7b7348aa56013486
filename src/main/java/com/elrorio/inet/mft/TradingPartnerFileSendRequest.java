/*
 * Holds a domain name, a host and a path, all final and set at construction, describing a file to
 * send to a trading partner.
 */
package com.elrorio.inet.mft;

public class TradingPartnerFileSendRequest {

    private final String domainName;
    private final String host;
    private final String path;

    public TradingPartnerFileSendRequest(String domainName, String host, String path) {
        this.domainName = domainName;
        this.host = host;
        this.path = path;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }
}
