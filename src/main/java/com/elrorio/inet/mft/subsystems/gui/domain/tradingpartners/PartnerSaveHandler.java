/*
 * Receives the editor and the partner it has just stored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

public interface PartnerSaveHandler {

    void confirm(PartnerEditor partnerPanel, TradingPartner partner);
}
