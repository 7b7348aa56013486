/*
 * Orders trading partners by protocol, ascending, via compareTo on the first partner's protocol; a
 * null protocol there throws a NullPointerException.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

import java.util.Comparator;

class PartnerProtocolAscComparator implements Comparator<TradingPartner> {

    private PartnerProtocolAscComparator() {
    }

    @Override
    public int compare(TradingPartner p1, TradingPartner p2) {
        return p1.getProtocol().compareTo(p2.getProtocol());
    }

    /**
     * The view argument is discarded; this only delegates to the private constructor, so all
     * instances behave the same.
     */
    PartnerProtocolAscComparator(TradingPartnersView view) {
        this();
    }
}
