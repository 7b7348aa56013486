/*
 * Loads a domain's NTLM settings into its store, and builds a new NTLM descriptor from the store's
 * fields when they are applied. start keeps the provider and the selection lists, links the store
 * to this presenter and loads the given descriptor. onShow and every reload refresh the account
 * template choices from the lists. Only an NTLM descriptor fills the fields and reports the panel
 * as updated. After detach, show, apply and reload throw NullPointerException, because the lists
 * and the provider are null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ntlm;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.ntlm.NtlmServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

/**
 * Shows and applies a domain's NTLM sign-in.
 */
public class NtlmAuthenticationPresenter implements AuthenticationServiceListener {

    private final NtlmAuthenticationStore view;
    private final ServicePanelListener listener;
    private AuthenticationServiceProvider provider;
    private SelectionLists lists;
    private ServiceDescriptor descriptor;

    public static NtlmAuthenticationPresenter create(Component parent, ClipboardContextMenu menu, NtlmAuthenticationStore view, ServicePanelListener listener) {
        return new NtlmAuthenticationPresenter(view, listener);
    }

    public NtlmAuthenticationPresenter(NtlmAuthenticationStore view, ServicePanelListener listener) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(listener);
        this.listener = listener;
    }

    /**
     * Checks rejects a null provider or null lists before anything is used. The management
     * service, account context and domain name are not kept.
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
        // Each time the panel is shown, the template names are reloaded from the lists. The store
        // keeps the chosen name only if it is still in the new list.
        view.setTemplateNames(lists.getTemplateNames());
    }

    public void detach() {
        provider = null;
        lists = null;
        descriptor = null;
    }

    void onApply() {
        // The store returns the host and Windows domain trimmed. The template is the combo box's
        // selection, which is null when nothing is selected.
        provider.onServiceSelected(this, new NtlmServiceDescriptor(view.getHost(), view.getWindowsDomain(), view.getAccountTemplate()));
    }

    void onReload() {
        // Template names are loaded before the descriptor's template is selected, so the combo box
        // can already hold that name. A name that is not in the list leaves the previous choice in
        // place.
        view.setTemplateNames(lists.getTemplateNames());
        // instanceof is false for null and for descriptors of other services. In both cases the
        // fields stay as they were and the panel is not reported.
        if (descriptor instanceof NtlmServiceDescriptor) {
            NtlmServiceDescriptor settings = (NtlmServiceDescriptor) descriptor;
            view.setHost(settings.getHost());
            view.setWindowsDomain(settings.getWindowsDomain());
            view.setAccountTemplate(settings.getAccountTemplate());
            listener.panelUpdated(view);
        }
    }
}
