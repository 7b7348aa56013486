/*
 * Adapts a Domain's account operations to the Storage interface, keyed by login. find queries one
 * account, findAll loads them all, update stores one and delete removes one by its login. Each
 * checked EventException from the domain is rethrown as the unchecked StorageException.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.AccountQuery;
import com.elrorio.inet.mft.AccountsLoadOperation;
import com.elrorio.inet.mft.DeleteAccountOperation;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.StoreAccountOperation;
import com.elrorio.inet.mft.transport.web.Storage;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.EventException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

/**
 * The accounts of a domain, kept by the domain's account datastore.
 */
public class AccountStorage implements Storage<Account> {

    private final Domain domain;

    public AccountStorage(Domain domain) {
        this.domain = domain;
    }

    public Account find(String login) {
        try {
            return domain.handle(new AccountQuery(login)).account();
        } catch (EventException e) {
            throw new StorageException(e);
        }
    }

    public Iterator<Account> findAll() {
        try {
            Account[] accounts = new AccountsLoadOperation(domain).run().accounts;
            // A null account array from the load gives an empty iterator instead of failing. The
            // list iterator does not support remove.
            return accounts != null ? Arrays.asList(accounts).iterator() : Collections.<Account>emptyIterator();
        } catch (EventException e) {
            throw new StorageException(e);
        }
    }

    public void update(Account account) {
        try {
            new StoreAccountOperation(domain, account).execute();
        } catch (EventException e) {
            throw new StorageException(e);
        }
    }

    public void delete(Account account) {
        try {
            // Deletion goes by login, so only the login of the given account matters.
            new DeleteAccountOperation(domain, account.getLogin()).execute();
        } catch (EventException e) {
            throw new StorageException(e);
        }
    }
}
