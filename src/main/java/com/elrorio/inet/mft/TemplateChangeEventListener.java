/*
 * Receives a template change event along with the event bus delivering it.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface TemplateChangeEventListener {

    void applyTemplate(TemplateChangeEvent event, EventBus source) throws EventException;
}
