/*
 * Wraps one TradingPartner, which is final and set only through the constructor.
 */
package com.elrorio.inet.mft;

public class TradingPartnerTest {

    private final TradingPartner partner;

    public TradingPartnerTest(TradingPartner partner) {
        this.partner = partner;
    }

    public TradingPartner getPartner() {
        return partner;
    }
}
