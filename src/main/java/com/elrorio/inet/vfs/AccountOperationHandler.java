/*
 * Callback interface whose single method takes an AccountOperationCheck and an EventBus and may
 * throw EventException.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Callback;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface AccountOperationHandler extends Callback {

    void handle(AccountOperationCheck check, EventBus eventBus) throws EventException;

}
