/*
 * Copies a template's web options into a WebAccessSettings object and reads them back.
 * applyTemplate clears the settings, reloads all redirection types, then copies the login
 * redirection and seven feature flags from the template. reset only clears. Every getter reads the
 * settings at call time, so it returns later edits, not the template's values.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.web;

import com.elrorio.inet.mft.subsystems.gui.domain.users.info.RedirectionType;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.LoginRedirection;
import com.elrorio.util.Checks;

import java.awt.Component;

public class WebSettingsPresenter {

    private final WebAccessSettings settings;

    
    /**
     * The parent argument plays no part in building the presenter; only the settings are passed
     * on.
     */
    public static WebSettingsPresenter create(
        Component parent,
        WebAccessSettings settings
    ) {
        return new WebSettingsPresenter(settings);
    }

    
    public WebSettingsPresenter(
        WebAccessSettings settings
    ) {
        super();
        Checks.notNull(settings);
        this.settings = settings;
    }


    /**
     * The template must not be null, since its getters are called directly; a null template throws
     * a NullPointerException after the settings were already cleared and the types reloaded.
     */
    public void applyTemplate(AccountTemplate template) {
        settings.clear();
        // Clearing comes first so no value from a previous template survives, and the types are
        // reloaded before the redirection is set so the chosen value is one of the listed choices.
        settings.setRedirectionTypes(RedirectionType.values());
        settings.setLoginRedirection(template.getLoginRedirection());
        settings.setWebPublicKeyAuthenticationAvailable(template.isWebPublicKeyAuthenticationAvailable());
        settings.setWebOpenPgpEncryptionAvailable(template.isWebOpenPgpEncryptionAvailable());
        settings.setWebQuotasAvailable(template.isWebQuotasAvailable());
        settings.setWebContactsAvailable(template.isWebContactsAvailable());
        settings.setWebAdHocActivityAvailable(template.isWebAdHocActivityAvailable());
        settings.setWebDropZonesAvailable(template.isWebDropZonesAvailable());
        settings.setWebAftpProtocolPreferable(template.isWebAftpProtocolPreferable());
    }


    /**
     * Leaves the redirection type list to whatever clear produces; call applyTemplate again before
     * the list is shown.
     */
    public void reset() {
        settings.clear();
    }


    /**
     * Returns the current redirection held by the settings, which may differ from the template's
     * value if the settings were changed after applyTemplate.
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
