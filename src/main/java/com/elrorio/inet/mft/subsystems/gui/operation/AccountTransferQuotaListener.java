/*
 * Callbacks through which an AccountQuotaLoader delivers an AccountTransferQuota on success, or
 * reports only itself on failure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.common.AccountTransferQuota;

public interface AccountTransferQuotaListener {

    void onSuccess(AccountQuotaLoader loader, AccountTransferQuota quota);

    void onFailure(AccountQuotaLoader loader);
}
