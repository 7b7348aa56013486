/*
 * Keeps the accounts that the given owner reports owning, as decided by its isOwnerOf.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.functor.UnaryPredicate;

// the accounts the account owns
class PrimaryAccountFilter extends UnaryPredicate<Account> {

    private final Account owner;

    PrimaryAccountFilter(Account owner) {
        this.owner = owner;
    }

    @Override
    public boolean evaluate(Account account) {
        return owner.isOwnerOf(account);
    }
}
