/*
 * Presents the choice of having no authentication service for a domain. start keeps the provider,
 * links the store to this presenter and loads the given descriptor. Applying hands the provider a
 * null descriptor in place of a service. Reloading reports the panel only while the domain has no
 * descriptor. detach drops the provider and the descriptor, so an apply after detach throws
 * NullPointerException.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.none;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

/**
 * Shows when a domain has no service of a kind, and removes the one it has when none is applied.
 */
public class NoneAuthenticationPresenter implements AuthenticationServiceListener {

    private final NoneAuthenticationStore view;
    private final ServicePanelListener listener;
    private AuthenticationServiceProvider provider;
    private ServiceDescriptor descriptor;

    public static NoneAuthenticationPresenter create(Component parent, NoneAuthenticationStore view, ServicePanelListener listener) {
        return new NoneAuthenticationPresenter(view, listener);
    }

    public NoneAuthenticationPresenter(NoneAuthenticationStore view, ServicePanelListener listener) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(listener);
        this.listener = listener;
    }

    /**
     * Only the provider is checked and kept. The management service, account context, domain name
     * and selection lists are ignored. The store's notifyApply and notifyReload reach this
     * presenter only after setListener has run here.
     */
    public void start(AuthenticationServiceProvider provider, ManagementService managementService, AccountContext context, String domainName, SelectionLists selectionLists, ServiceDescriptor descriptor) {
        Checks.notNull(provider);
        this.provider = provider;
        view.setListener(this);
        setDescriptor(descriptor);
    }

    public void setDescriptor(ServiceDescriptor descriptor) {
        this.descriptor = descriptor;
        onReload();
    }

    public void onShow() {}

    public void detach() {
        provider = null;
        descriptor = null;
    }

    /**
     * Passing null asks the provider for no service. This throws NullPointerException if start
     * never ran or if detach ran first.
     */
    void onApply() {
        provider.onServiceSelected(this, null);
    }

    /**
     * A null descriptor means the domain has no service of this kind, so the empty panel is
     * reported as the current one. Any non-null descriptor leaves the listener untouched.
     */
    void onReload() {
        if (descriptor == null) {
            listener.panelUpdated(view);
        }
    }
}
