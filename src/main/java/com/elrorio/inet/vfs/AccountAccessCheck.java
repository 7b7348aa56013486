/*
 * Wraps an account and a VfsEntry, each passed through Assert.notNull, as a callback key typed to
 * AccountAccessHandler.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Assert;
import com.elrorio.util.CallbackKey;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public class AccountAccessCheck implements CallbackKey<AccountAccessHandler> {

    private final Account account;
    private final VfsEntry file;


    public AccountAccessCheck(Account account, VfsEntry file) {
        Assert.notNull(account);
        this.account = account;
        Assert.notNull(file);
        this.file = file;
    }

    /**
     * Hands this check and the bus to the handler, then returns false whatever the handler did;
     * onNotHandled below takes no action.
     */
    @Override
    public boolean accept(AccountAccessHandler handler, EventBus eventBus) throws EventException {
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
