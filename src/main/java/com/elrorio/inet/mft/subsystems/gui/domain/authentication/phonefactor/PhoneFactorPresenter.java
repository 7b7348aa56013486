/*
 * Loads a domain's PhoneFactor settings into its store, and builds a PhoneFactor descriptor from
 * the store's fields when they are applied. start keeps the provider, links the store to this
 * presenter and loads the given descriptor. This presenter reads and writes the store's fields
 * directly rather than through accessors. Only a PhoneFactor descriptor fills the fields and
 * reports the panel as updated. After detach, an apply throws NullPointerException.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.phonefactor;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.phone.phonefactor.PFServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

/**
 * Shows and applies a domain's PhoneFactor authentication.
 */
public class PhoneFactorPresenter implements AuthenticationServiceListener {

    private final PhoneFactorStore view;
    private final ServicePanelListener listener;
    private AuthenticationServiceProvider provider;
    private ServiceDescriptor descriptor;

    public static PhoneFactorPresenter create(Component parent, PhoneFactorStore view, ServicePanelListener listener) {
        return new PhoneFactorPresenter(view, listener);
    }

    public PhoneFactorPresenter(PhoneFactorStore view, ServicePanelListener listener) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(listener);
        this.listener = listener;
    }

    /**
     * Only the provider is checked and kept. The selection lists and the other arguments are not
     * used by this service.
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

    /**
     * The panel takes no selection lists, so showing it refreshes nothing.
     */
    public void onShow() {}

    public void detach() {
        provider = null;
        descriptor = null;
    }

    /**
     * The licence directory is trimmed. The password is turned from the char array that
     * JPasswordField returns into a String. The checkbox gives whether international calls are
     * allowed.
     */
    void onApply() {
        provider.onServiceSelected(this, new PFServiceDescriptor(view.licenseDirectoryField.getText().trim(),
                new String(view.passwordField.getPassword()), view.internationalCallsBox.isSelected()));
    }

    void onReload() {
        // Null, or a descriptor of another service, leaves the fields as they are and does not
        // report the panel.
        if (descriptor instanceof PFServiceDescriptor) {
            PFServiceDescriptor phoneFactor = (PFServiceDescriptor) descriptor;
            view.licenseDirectoryField.setText(phoneFactor.getLicenseDirectory());
            view.passwordField.setText(phoneFactor.getPassword());
            view.internationalCallsBox.setSelected(phoneFactor.isInternationalCallsAllowed());
            // This is reported only after the directory, password and checkbox are all filled from
            // the descriptor.
            listener.panelUpdated(view);
        }
    }
}
