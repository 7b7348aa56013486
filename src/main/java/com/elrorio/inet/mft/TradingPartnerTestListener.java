/*
 * Runs a connection test for the partner in the event, given the delivering bus.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface TradingPartnerTestListener {

    void handleConnectionTest(TradingPartnerTestEvent event, EventBus source) throws EventException;
}
