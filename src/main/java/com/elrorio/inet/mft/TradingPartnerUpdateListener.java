/*
 * Handles a trading partner update event, given the bus that delivered it.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface TradingPartnerUpdateListener {

    void handlePartnerUpdate(TradingPartnerUpdateEvent event, EventBus source) throws EventException;
}
