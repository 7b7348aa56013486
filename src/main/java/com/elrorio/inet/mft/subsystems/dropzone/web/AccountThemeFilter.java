package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.functor.UnaryPredicate;

// the themes the account may give its zones: those of the domain, and the account's own
class AccountThemeFilter extends UnaryPredicate<WebTheme> {

    private final Account account;

    AccountThemeFilter(Account account) {
        this.account = account;
    }

    @Override
    public boolean evaluate(WebTheme theme) {
        return theme.getOwner() == null || theme.getOwner().isEmpty() || theme.getOwner().equals(account.getLogin());
    }
}
