/*
 * Callbacks through which a TradingPartnerTester reports a TradingPartner on success, or only
 * itself on failure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TradingPartner;

public interface TradingPartnerListener2 {

    void onSuccess(TradingPartnerTester saver, TradingPartner tradingPartner);

    void onFailure(TradingPartnerTester saver);
}
