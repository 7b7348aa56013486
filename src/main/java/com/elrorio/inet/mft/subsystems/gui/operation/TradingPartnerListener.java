/*
 * Callback pair for deleting a trading partner: done carries the TradingPartner, and cancelled
 * carries only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TradingPartner;

public interface TradingPartnerListener {

    void done(TradingPartnerDeleteOperation tradingPartnerDeleteOperation, TradingPartner tradingPartner);

    void cancelled(TradingPartnerDeleteOperation tradingPartnerDeleteOperation);
}
