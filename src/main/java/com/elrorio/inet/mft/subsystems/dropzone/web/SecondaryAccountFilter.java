package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.functor.UnaryPredicate;

// the accounts of others that the account, a domain administrator, may manage
class SecondaryAccountFilter extends UnaryPredicate<Account> {

    private final Account owner;

    SecondaryAccountFilter(Account owner) {
        this.owner = owner;
    }

    @Override
    public boolean evaluate(Account account) {
        return owner.getAdministration() != null && owner.getAdministration().isManageNonOwned()
            && !owner.getLogin().equals(account.getLogin());
    }
}
