/*
 * Callback contract taking a MonitorDeletedEvent and the EventBus; may throw EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface MonitorDeletedHandler {

    void updateMonitor(MonitorDeletedEvent event, EventBus context) throws EventException;
}
