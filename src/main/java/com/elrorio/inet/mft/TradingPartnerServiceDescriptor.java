/*
 * Service descriptor holding an array of trading partners. The default constructor uses an empty
 * array. getPartners returns a shallow copy, so callers cannot replace the stored entries.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class TradingPartnerServiceDescriptor extends ServiceDescriptor {

    private final TradingPartner[] partners;

    public TradingPartnerServiceDescriptor() {
        this(new TradingPartner[0]);
    }

    public TradingPartnerServiceDescriptor(TradingPartner[] partners) {
        this.partners = partners;
    }

    public TradingPartner[] getPartners() {
        return partners.clone();
    }
}
