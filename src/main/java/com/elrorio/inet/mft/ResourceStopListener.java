/*
 * Contract taking a ResourceStopEvent and the EventBus; may throw EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface ResourceStopListener {

    void stopResource(ResourceStopEvent event, EventBus context) throws EventException;
}
