/*
 * Orders trading partners by protocol, descending, by swapping the operands, so a null protocol on
 * the second argument is the one that throws.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

import java.util.Comparator;

class PartnerProtocolDescComparator implements Comparator<TradingPartner> {

    private PartnerProtocolDescComparator() {
    }

    @Override
    public int compare(TradingPartner p1, TradingPartner p2) {
        return p2.getProtocol().compareTo(p1.getProtocol());
    }

    /**
     * The view argument is not stored; this only runs the private constructor, so the comparator
     * holds no state.
     */
    PartnerProtocolDescComparator(TradingPartnersView view) {
        this();
    }
}
