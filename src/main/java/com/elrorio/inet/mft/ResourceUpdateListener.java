/*
 * Contract taking a ResourceUpdateEvent and the EventBus; may throw EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface ResourceUpdateListener {

    void updateResource(ResourceUpdateEvent event, EventBus context) throws EventException;
}
