/*
 * Pairs a service name with an updated trading partner. Both are final and read through getters.
 */
package com.elrorio.inet.mft;

public class TradingPartnerUpdateEvent {

    private final String serviceName;
    private final TradingPartner partner;

    public TradingPartnerUpdateEvent(String serviceName, TradingPartner partner) {
        this.serviceName = serviceName;
        this.partner = partner;
    }

    public String getServiceName() {
        return serviceName;
    }

    public TradingPartner getPartner() {
        return partner;
    }
}
