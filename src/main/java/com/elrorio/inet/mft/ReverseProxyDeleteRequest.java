/*
 * Request holding two strings, a domain name and a name, both fixed at construction and read
 * through getters.
 */
package com.elrorio.inet.mft;

public class ReverseProxyDeleteRequest {

    private final String domainName;
    private final String name;

    public ReverseProxyDeleteRequest(String domainName, String name) {
        this.domainName = domainName;
        this.name = name;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getName() {
        return name;
    }
}
