/*
 * Orders trading partners by name, descending, by swapping the operands, so a null name on the
 * second argument is the one that throws.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

import java.util.Comparator;

class PartnerNameDescComparator implements Comparator<TradingPartner> {

    private PartnerNameDescComparator() {
    }

    @Override
    public int compare(TradingPartner p1, TradingPartner p2) {
        return p2.getName().compareTo(p1.getName());
    }

    /**
     * The view argument is not kept; this only runs the private constructor, leaving the
     * comparator without state.
     */
    PartnerNameDescComparator(TradingPartnersView view) {
        this();
    }
}
