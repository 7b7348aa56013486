/*
 * Wraps one trading partner whose connection is to be tested.
 */
package com.elrorio.inet.mft;

public class TradingPartnerTestEvent {

    private final TradingPartner partner;

    public TradingPartnerTestEvent(TradingPartner partner) {
        this.partner = partner;
    }

    public TradingPartner getPartner() {
        return partner;
    }
}
