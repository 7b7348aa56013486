/*
 * Callback taking a SendEmailActionRequest and the EventBus; implementations may throw
 * EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.Callback;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface SendEmailActionRequestHandler extends Callback {

    void sendFromAction(SendEmailActionRequest request, EventBus bus) throws EventException;
}
