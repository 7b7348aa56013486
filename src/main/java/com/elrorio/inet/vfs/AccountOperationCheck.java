/*
 * Wraps an account and a VfsEntry, each passed through Assert.notNull, as a callback key for
 * AccountOperationHandler, whose handle method receives the whole check and reads both values
 * through getAccount and getFile.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Assert;
import com.elrorio.util.CallbackKey;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public class AccountOperationCheck implements CallbackKey<AccountOperationHandler> {

    private final Account account;
    private final VfsEntry file;
    public static int counter;


    public AccountOperationCheck(Account account, VfsEntry file) {
        int counter = AccountOperationCheck.counter;
        Assert.notNull(account);
        this.account = account;
        Assert.notNull(file);
        this.file = file;
        if (Checks.counter != 0) {
            counter++;
            AccountOperationCheck.counter = counter;
        }
    }


    /**
     * Delivers this check with the bus to the handler and returns false regardless of the outcome;
     * a key no handler took gets an empty onNotHandled.
     */
    @Override
    public boolean accept(AccountOperationHandler handler, EventBus eventBus) throws EventException {
        handler.handle(this, eventBus);
        return false;
    }

    @Override
    public void onNotHandled() throws EventException {
    }


    public Account getAccount() {
        return account;
    }

    public VfsEntry getFile() {
        return file;
    }

}
