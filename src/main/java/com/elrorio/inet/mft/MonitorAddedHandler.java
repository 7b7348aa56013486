/*
 * Callback contract taking a MonitorAddedEvent and the EventBus; may throw EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface MonitorAddedHandler {

    void updateMonitor(MonitorAddedEvent event, EventBus context) throws EventException;
}
