/*
 * Copies an account's web options into a WebAccessSettings object and reads them back.
 * applyAccount clears the settings, reloads the full list of redirection types, then copies the
 * login redirection and seven feature flags from the account. reset only clears, without reloading
 * the types. Every getter reads the settings at call time, not a copy taken when the account was
 * applied.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.web;

import com.elrorio.inet.mft.subsystems.gui.domain.users.info.RedirectionType;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.LoginRedirection;
import com.elrorio.util.Checks;

import java.awt.Component;

public class AccountWebSettingsPresenter {

    private final WebAccessSettings settings;

    
    public static AccountWebSettingsPresenter create(
        Component parent,
        WebAccessSettings settings
    ) {
        return new AccountWebSettingsPresenter(settings);
    }

    
    public AccountWebSettingsPresenter(
        WebAccessSettings settings
    ) {
        super();
        Checks.notNull(settings);
        this.settings = settings;
    }


    
    /**
     * The account must not be null, since its getters are called directly; a null account throws a
     * NullPointerException after the settings were already cleared.
     */
    public void applyAccount(Account account) {
        settings.clear();
        // The choice list is refilled from every RedirectionType constant on each call, so the
        // offered options are the same for every account and only the selected redirection varies.
        settings.setRedirectionTypes(RedirectionType.values());
        settings.setLoginRedirection(account.getLoginRedirection());
        settings.setWebPublicKeyAuthenticationAvailable(account.isWebPublicKeyAuthenticationAvailable());
        settings.setWebOpenPgpEncryptionAvailable(account.isWebOpenPgpEncryptionAvailable());
        settings.setWebQuotasAvailable(account.isWebQuotasAvailable());
        settings.setWebContactsAvailable(account.isWebContactsAvailable());
        settings.setWebAdHocActivityAvailable(account.isWebAdHocActivityAvailable());
        settings.setWebDropZonesAvailable(account.isWebDropZonesAvailable());
        settings.setWebAftpProtocolPreferable(account.isWebAftpProtocolPreferable());
    }


    /**
     * Unlike applyAccount, this leaves the redirection type list to whatever clear produces, so
     * call applyAccount again before the list is shown.
     */
    public void reset() {
        settings.clear();
    }


    /**
     * Returns the current redirection held by the settings, which may differ from the account's
     * value if the settings were changed after applyAccount.
     */
    public LoginRedirection getLoginRedirection() {
        return settings.getLoginRedirection();
    }

    public boolean isWebPublicKeyAuthenticationAvailable() {
        return settings.isWebPublicKeyAuthenticationAvailable();
    }

    public boolean isWebOpenPgpEncryptionAvailable() {
        return settings.isWebOpenPgpEncryptionAvailable();
    }

    public boolean isWebQuotasAvailable() {
        return settings.isWebQuotasAvailable();
    }

    public boolean isWebContactsAvailable() {
        return settings.isWebContactsAvailable();
    }

    public boolean isWebAdHocActivityAvailable() {
        return settings.isWebAdHocActivityAvailable();
    }

    public boolean isWebDropZonesAvailable() {
        return settings.isWebDropZonesAvailable();
    }
    
    public boolean isWebAftpProtocolPreferable() {
        return settings.isWebAftpProtocolPreferable();
    }
}
