/*
 * Pairs a domain name with a trading partner to store there. Both are final and set at
 * construction.
 */
package com.elrorio.inet.mft;

public class TradingPartnerStoreRequest {

    private final String domainName;
    private final TradingPartner partner;

    public TradingPartnerStoreRequest(String domainName, TradingPartner partner) {
        this.domainName = domainName;
        this.partner = partner;
    }

    public String getDomainName() {
        return domainName;
    }

    public TradingPartner getPartner() {
        return partner;
    }
}
