/*
 * Callback interface whose single method takes a FileOperationCheck and an EventBus and may throw
 * EventException.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Callback;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface FileOperationHandler extends Callback {

    void handle(FileOperationCheck check, EventBus eventBus) throws EventException;

}
