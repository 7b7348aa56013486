/*
 * Orders trading partners by company, descending, by swapping the operands, so a null company on
 * the second argument is the one that throws.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

import java.util.Comparator;

class PartnerCompanyDescComparator implements Comparator<TradingPartner> {

    private PartnerCompanyDescComparator() {
    }

    @Override
    public int compare(TradingPartner p1, TradingPartner p2) {
        return p2.getCompany().compareTo(p1.getCompany());
    }

    /**
     * The view argument is not kept; this only runs the private constructor, so all instances
     * behave the same.
     */
    PartnerCompanyDescComparator(TradingPartnersView view) {
        this();
    }
}
