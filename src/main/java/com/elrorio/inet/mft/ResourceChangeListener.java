/*
 * Contract for reacting to a ResourceChangeEvent with the EventBus as context; may throw
 * EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface ResourceChangeListener {

    void updateResourceFromEvent(ResourceChangeEvent event, EventBus context) throws EventException;
}
