package com.elrorio.inet.mft.subsystems.gui.domain.users.info;

/**
 * Receives the account-info form's submit and reset actions, each with the presenter that raised
 * it.
 */
public interface AccountInfoListener {

    void onSubmit(AccountInfoPresenter accountInfo);

    void onInfoReset(AccountInfoPresenter accountInfo);
}
