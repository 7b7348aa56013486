/*
 * Orders trading partners by company, ascending, via compareTo on the first partner's company; a
 * null company there throws a NullPointerException.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

import java.util.Comparator;

class PartnerCompanyAscComparator implements Comparator<TradingPartner> {

    private PartnerCompanyAscComparator() {
    }

    @Override
    public int compare(TradingPartner p1, TradingPartner p2) {
        return p1.getCompany().compareTo(p2.getCompany());
    }

    /**
     * The view argument is discarded; this only delegates to the private constructor, so every
     * instance behaves alike.
     */
    PartnerCompanyAscComparator(TradingPartnersView view) {
        this();
    }
}
