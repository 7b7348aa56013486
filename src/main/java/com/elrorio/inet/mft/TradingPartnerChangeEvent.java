/*
 * Carries a service name and a trading partner in public final fields, which listeners read
 * directly.
 */
package com.elrorio.inet.mft;

public class TradingPartnerChangeEvent {

    public final String serviceName;
    public final TradingPartner partner;

    public TradingPartnerChangeEvent(String serviceName, TradingPartner partner) {
        this.serviceName = serviceName;
        this.partner = partner;
    }
}
