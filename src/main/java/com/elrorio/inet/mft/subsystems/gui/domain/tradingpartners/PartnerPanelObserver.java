/*
 * Notified when a partner panel context closes; the list panel implements it to end its session.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

public interface PartnerPanelObserver {

    void onClosed(PartnerPanelContext context);

}
