/*
 * Callbacks a trading partner dialog uses to report a chosen partner, one chosen at a list
 * position, a removed partner, or completion; each call passes the reporting dialog itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

public interface DialogCallback {
    void onPartnerSelected(TradingPartnerDialog dialog, TradingPartner tradingPartner);
    void onPartnerSelectedAt(TradingPartnerDialog dialog, TradingPartner tradingPartner, int position);
    void onCompleted(TradingPartnerDialog dialog);
    void onPartnerRemoved(TradingPartnerDialog dialog, TradingPartner tradingPartner);
}
