/*
 * Names a domain and a partner within it for deletion. Both values are final and set at
 * construction.
 */
package com.elrorio.inet.mft;

public class TradingPartnerDeleteRequest {

    private final String domainName;
    private final String name;

    public TradingPartnerDeleteRequest(String domainName, String name) {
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
