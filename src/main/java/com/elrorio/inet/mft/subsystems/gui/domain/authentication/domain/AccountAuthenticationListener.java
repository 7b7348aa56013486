/*
 * Callback contract through which the account panel passes apply and reload requests on to its
 * presenter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.domain;

public interface AccountAuthenticationListener {

    void onApply();

    void onReload();
}
