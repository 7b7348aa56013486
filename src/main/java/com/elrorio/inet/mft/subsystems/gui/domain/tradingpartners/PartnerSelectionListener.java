/*
 * Callback that is handed the edit context of a selected partner.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

public interface PartnerSelectionListener {

    void onPartnerSelected(PartnerEditContext context);
}
