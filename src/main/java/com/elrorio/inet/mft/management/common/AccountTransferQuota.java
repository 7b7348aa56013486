/*
 * Captures an Account's login and its uploads, downloads and transfers quotas once, in the
 * constructor, and hands back those same references; later calls on the Account are not seen here.
 */
package com.elrorio.inet.mft.management.common;

import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.Quota;

public class AccountTransferQuota {

    private final String login;
    private final Quota uploadsQuota;
    private final Quota downloadsQuota;
    private final Quota transfersQuota;

    public AccountTransferQuota(Account account) {
        // A null account throws NullPointerException here.
        this.login = account.getLogin();
        this.uploadsQuota = account.getUploadsQuota();
        this.downloadsQuota = account.getDownloadsQuota();
        this.transfersQuota = account.getTransfersQuota();
    }

    public String getLogin() {
        return login;
    }

    public Quota getUploadsQuota() {
        return uploadsQuota;
    }

    public Quota getDownloadsQuota() {
        return downloadsQuota;
    }

    public Quota getTransfersQuota() {
        return transfersQuota;
    }
}
