/*
 * Contract for an editor opened with a save handler, services, domain, existing partners and a
 * partner that may be null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

import java.util.Collection;

public interface PartnerEditor {

    /**
     * On success the AFTP editor clears its own state before it calls back the save handler.
     */
    void open(PartnerSaveHandler saveHandler,
              ManagementService managementService,
              AccountContext accountContext,
              String domainName,
              Collection<TradingPartner> existingPartners,
              TradingPartner partner);

    void close();
}
