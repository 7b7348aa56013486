/*
 * Wraps a VfsEntry and a FileOperationRule.Scope, each passed through Assert.notNull, as a
 * callback key that FileOperationHandler receives whole and reads through getFile and getScope.
 */
package com.elrorio.inet.vfs;

import com.elrorio.inet.mft.FileOperationRule;
import com.elrorio.util.Assert;
import com.elrorio.util.CallbackKey;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public class FileOperationCheck implements CallbackKey<FileOperationHandler> {

    private final VfsEntry file;
    private final FileOperationRule.Scope scope;


    public FileOperationCheck(VfsEntry file, FileOperationRule.Scope scope) {
        int counter = AccountOperationCheck.counter;
        Assert.notNull(file);
        this.file = file;
        Assert.notNull(scope);
        this.scope = scope;
        if (counter != 0) {
            Checks.counter++;
        }
    }

    public VfsEntry getFile() {
        return file;
    }

    public FileOperationRule.Scope getScope() {
        return scope;
    }

    /**
     * Calls the handler with this check and the bus, then returns false regardless of what the
     * handler did; onNotHandled does nothing.
     */
    @Override
    public boolean accept(FileOperationHandler handler, EventBus eventBus) throws EventException {
        handler.handle(this, eventBus);
        return false;
    }

    @Override
    public void onNotHandled() throws EventException {
    }

}
