/*
 * Connects the AS2 wizard page to a provider. start stores the provider and registers this
 * presenter as the page's click listener. Each click hands the provider a new AS2 descriptor, and
 * detach undoes the registration and drops the provider.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.as2;

import com.elrorio.inet.mft.AS2ServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class As2ServicePresenter implements AuthenticationServiceListener, ActionListener {

    private final As2ServiceModel view;
    private AuthenticationServiceProvider provider;

    public static As2ServicePresenter create(Component parent, As2ServiceModel view) {
        return new As2ServicePresenter(view);
    }

    public As2ServicePresenter(As2ServiceModel view) {
        Checks.checkNotNull(view);
        this.view = view;
    }

    public void start(AuthenticationServiceProvider provider, ManagementService managementService, AccountContext context,
                      String domainName, SelectionLists selectionLists, ServiceDescriptor descriptor) {
        Checks.checkNotNull(provider);
        this.provider = provider;
        // Registering only after the provider is stored means a click cannot reach actionPerformed
        // with a null provider.
        view.setListener(this);
    }

    public void setDescriptor(ServiceDescriptor descriptor) {
    }

    public void onShow() {
    }

    public void detach() {
        // Clearing the view's listener means later clicks never reach actionPerformed, which would
        // otherwise use the cleared provider.
        view.setListener(null);
        provider = null;
    }

    public void actionPerformed(ActionEvent event) {
        // A fresh descriptor on every click, so two clicks hand over two distinct objects.
        provider.onServiceSelected(this, new AS2ServiceDescriptor());
    }
}
