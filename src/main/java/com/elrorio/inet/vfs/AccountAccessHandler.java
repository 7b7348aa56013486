/*
 * Callback interface whose single method takes an AccountAccessCheck and an EventBus and may throw
 * EventException.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Callback;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface AccountAccessHandler extends Callback {

    void handle(AccountAccessCheck check, EventBus eventBus) throws EventException;

}
