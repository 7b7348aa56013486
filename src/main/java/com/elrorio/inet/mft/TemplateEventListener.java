/*
 * Receives a template event along with the event bus delivering it.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface TemplateEventListener {

    void applyTemplate(TemplateEvent event, EventBus source) throws EventException;
}
