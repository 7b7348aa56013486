/*
 * Receives the outcome of a partner list panel: the partner an editor confirmed, or completion
 * with no partner.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

public interface PartnerPanelCallback {

    void onPartnerSelected(PartnerListPanel panel, TradingPartner partner);

    void onCompleted(PartnerListPanel panel);

}
