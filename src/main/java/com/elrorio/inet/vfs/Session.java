package com.elrorio.inet.vfs;

public class Session {

    public Account account;
    public String logoutUrl;
    public String ssoChangePasswordUrl;

    public Session(Account account) {
        this.account = account;
    }

    // the session keeps nothing worked out from its account, so there is nothing to work out again
    public void refresh() {
    }
}
