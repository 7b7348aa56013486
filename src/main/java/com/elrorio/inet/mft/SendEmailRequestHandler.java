/*
 * Callback taking a SendEmailRequest and the EventBus; implementations may throw EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.Callback;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface SendEmailRequestHandler extends Callback {

    void sendFromEvent(SendEmailRequest request, EventBus bus) throws EventException;
}
