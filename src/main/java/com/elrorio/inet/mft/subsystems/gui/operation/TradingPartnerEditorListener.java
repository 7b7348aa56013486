/*
 * Callback interface for a StoreTradingPartnerOperation: success with the TradingPartner, or
 * finish.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TradingPartner;

public interface TradingPartnerEditorListener {
    void onSucceeded(StoreTradingPartnerOperation source, TradingPartner tp);

    void onFinished(StoreTradingPartnerOperation source);
}
