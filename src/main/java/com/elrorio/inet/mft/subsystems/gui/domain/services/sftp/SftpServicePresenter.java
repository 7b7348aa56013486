/*
 * Connects the SFTP wizard page to an AuthenticationServiceProvider. start stores the provider and
 * registers this presenter on the view's Add button. Each click then reports a new
 * SftpServiceDescriptor to the provider. detach undoes both steps, so clicks made after it no
 * longer reach the provider.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.sftp;

import com.elrorio.inet.mft.management.descriptors.SftpServiceDescriptor;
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

public class SftpServicePresenter implements AuthenticationServiceListener, ActionListener {

    private final SftpServiceModel view;
    private AuthenticationServiceProvider provider;

    /**
     * The parent component is not used.
     */
    public static SftpServicePresenter create(Component parent, SftpServiceModel view) {
        return new SftpServicePresenter(view);
    }

    public SftpServicePresenter(SftpServiceModel view) {
        Checks.checkNotNull(view);
        this.view = view;
    }

    /**
     * Of the arguments, only the provider is kept; the management service, context, domain name,
     * selection lists and descriptor are not used.
     */
    public void start(AuthenticationServiceProvider provider, ManagementService managementService, AccountContext context,
                      String domainName, SelectionLists selectionLists, ServiceDescriptor descriptor) {
        Checks.checkNotNull(provider);
        this.provider = provider;
        view.setListener(this);
    }

    public void setDescriptor(ServiceDescriptor descriptor) {
    }

    public void onShow() {
    }

    /**
     * The view listener is cleared before the provider, so a later click cannot reach
     * actionPerformed with a null provider.
     */
    public void detach() {
        view.setListener(null);
        provider = null;
    }

    /**
     * Every click builds a fresh descriptor, so two clicks hand the provider two separate objects.
     */
    public void actionPerformed(ActionEvent event) {
        provider.onServiceSelected(this, new SftpServiceDescriptor());
    }
}
