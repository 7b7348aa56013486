/*
 * Drives a WebAccessSettings object used for redirection editing. reset clears the settings and
 * reloads every RedirectionType value, clear only empties them, and applyTemplate hands the
 * template to a new WebSettingsTemplatePresenter over the same settings. The getters read the
 * settings at call time.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.web;

import com.elrorio.inet.mft.subsystems.gui.domain.users.info.RedirectionType;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.LoginRedirection;
import com.elrorio.util.Checks;

import java.awt.Component;

public class WebRedirectionPresenter {

    private final WebAccessSettings settings;

    
    public static WebRedirectionPresenter create(
        Component parent,
        WebAccessSettings settings
    ) {
        return new WebRedirectionPresenter(settings);
    }

    
    public WebRedirectionPresenter(
        WebAccessSettings settings
    ) {
        super();
        Checks.notNull(settings);
        this.settings = settings;
    }


    /**
     * Call this, rather than clear, when the list must still offer redirection choices afterwards;
     * the only difference is the reload of the types.
     */
    public void reset() {
        settings.clear();
        settings.setRedirectionTypes(RedirectionType.values());
    }

    
    public void clear() {
        settings.clear();
    }

    public void applyTemplate(AccountTemplate template) {
        // A fresh presenter per call is enough because it keeps no state besides the settings, and
        // its applyTemplate itself clears the settings and reloads the types before copying the
        // template's values.
        new WebSettingsTemplatePresenter(settings).applyTemplate(template);
    }

    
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
