/*
 * Receives the outcome of a partner edit panel: the partner an editor confirmed, or completion
 * with no partner.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

public interface PartnerEditCallback {

    void onPartnerSelected(PartnerEditPanel panel, TradingPartner partner);

    void onCompleted(PartnerEditPanel panel);

}
