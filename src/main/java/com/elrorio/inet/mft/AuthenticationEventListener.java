/*
 * Callback that judges an AuthenticationEvent with access to an EventBus, returning a boolean.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface AuthenticationEventListener {

    boolean authenticate(AuthenticationEvent event, EventBus notifier) throws EventException;
}
