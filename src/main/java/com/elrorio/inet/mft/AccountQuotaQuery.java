/*
 * Asks for the transfer quota of one login within a domain; domain and login are fixed at
 * construction, and quota() returns null until quota(AccountTransferQuota) sets it, so readers
 * must allow for null.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.AccountTransferQuota;

public class AccountQuotaQuery {

    private final Domain domain;
    private final String login;
    private AccountTransferQuota quota;

    public AccountQuotaQuery(Domain domain, String login) {
        this.domain = domain;
        this.login = login;
    }

    public Domain getDomain() {
        return domain;
    }

    public String getLogin() {
        return login;
    }

    public AccountTransferQuota quota() {
        return quota;
    }

    public void quota(AccountTransferQuota quota) {
        this.quota = quota;
    }
}
