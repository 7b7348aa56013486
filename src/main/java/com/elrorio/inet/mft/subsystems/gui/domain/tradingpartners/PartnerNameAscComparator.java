/*
 * Orders trading partners by name, ascending, via compareTo on the first partner's name; a null
 * name there throws a NullPointerException.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

import java.util.Comparator;

class PartnerNameAscComparator implements Comparator<TradingPartner> {

    private PartnerNameAscComparator() {
    }

    @Override
    public int compare(TradingPartner p1, TradingPartner p2) {
        return p1.getName().compareTo(p2.getName());
    }

    /**
     * The view argument is discarded; this only delegates to the private constructor, so every
     * instance is alike.
     */
    PartnerNameAscComparator(TradingPartnersView view) {
        this();
    }
}
