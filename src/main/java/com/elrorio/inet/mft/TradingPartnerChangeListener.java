/*
 * Handles a trading partner change event, given the bus that delivered it.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface TradingPartnerChangeListener {

    void handlePartnerChange(TradingPartnerChangeEvent event, EventBus source) throws EventException;
}
