/*
 * AccountListPresenter calls onFinished when the list is cancelled or the filter is rejected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface AccountListListener {
    void onFinished(AccountListPresenter source);
}
