/*
 * Loads a domain's OpenID Connect settings into its store, and builds a new OpenID descriptor from
 * the store when they are applied. start keeps the provider and the selection lists, links the
 * store to this presenter and loads the given descriptor. onShow and every reload refresh the
 * account template choices. Only an OpenID descriptor fills the sign-in URL, sign-out URL,
 * template and non-SSO option, and reports the panel as updated. After detach, show, apply and
 * reload throw NullPointerException.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.openid;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.sso.OpenIdAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

/**
 * Shows and applies a domain's OpenID Connect sign-in.
 */
public class OpenIdAuthenticationPresenter implements AuthenticationServiceListener {

    private final OpenIdAuthenticationStore view;
    private final ServicePanelListener listener;
    private AuthenticationServiceProvider provider;
    private SelectionLists lists;
    private ServiceDescriptor descriptor;

    public static OpenIdAuthenticationPresenter create(Component parent, OpenIdAuthenticationStore view, ServicePanelListener listener) {
        return new OpenIdAuthenticationPresenter(view, listener);
    }

    public OpenIdAuthenticationPresenter(OpenIdAuthenticationStore view, ServicePanelListener listener) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(listener);
        this.listener = listener;
    }

    /**
     * Checks rejects a null provider or null lists. The management service, account context and
     * domain name are not kept.
     */
    public void start(AuthenticationServiceProvider provider, ManagementService managementService, AccountContext context, String domainName, SelectionLists selectionLists, ServiceDescriptor descriptor) {
        Checks.notNull(provider);
        this.provider = provider;
        Checks.notNull(selectionLists);
        this.lists = selectionLists;
        view.setListener(this);
        setDescriptor(descriptor);
    }

    public void setDescriptor(ServiceDescriptor descriptor) {
        this.descriptor = descriptor;
        onReload();
    }

    public void onShow() {
        // The template choices are refreshed each time the panel is shown. A chosen name survives
        // only if the new list still contains it.
        view.setTemplateNames(lists.getTemplateNames());
    }

    public void detach() {
        provider = null;
        lists = null;
        descriptor = null;
    }

    void onApply() {
        // The store trims both URLs. The non-SSO flag is the checkbox state, and the template is
        // null when the combo box has no selection.
        provider.onServiceSelected(this, new OpenIdAuthenticationServiceDescriptor(view.getSignInUrl(), view.getSignOutUrl(), view.getAccountTemplate(), view.isNonSsoLoginAllowed()));
    }

    void onReload() {
        // Template names are loaded before the stored template is selected, so the combo box can
        // already contain that name.
        view.setTemplateNames(lists.getTemplateNames());
        // A null descriptor, or one for another service, fails this test. The fields then keep
        // their current values and the panel is not reported.
        if (descriptor instanceof OpenIdAuthenticationServiceDescriptor) {
            OpenIdAuthenticationServiceDescriptor settings = (OpenIdAuthenticationServiceDescriptor) descriptor;
            view.setSignInUrl(settings.getSignInUrl());
            view.setSignOutUrl(settings.getSignOutUrl());
            view.setAccountTemplate(settings.getAccountTemplate());
            view.setNonSsoLoginAllowed(settings.isNonSsoLoginAllowed());
            // This is reported only after all four settings are in the store, so the listener sees
            // a fully loaded panel.
            listener.panelUpdated(view);
        }
    }
}
