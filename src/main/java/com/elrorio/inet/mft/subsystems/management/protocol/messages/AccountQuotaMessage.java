/*
 * Carries one account transfer quota as a message, holding the same object passed to the
 * constructor and returning it from getQuota.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.common.AccountTransferQuota;

public class AccountQuotaMessage extends Message {

    private final AccountTransferQuota quota;

    public AccountQuotaMessage(AccountTransferQuota quota) {
        this.quota = quota;
    }

    public AccountTransferQuota getQuota() {
        return quota;
    }
}
