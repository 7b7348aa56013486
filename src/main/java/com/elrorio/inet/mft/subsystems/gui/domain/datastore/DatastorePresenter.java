package com.elrorio.inet.mft.subsystems.gui.domain.datastore;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

/**
 * Shows and applies one of a domain's datastores (or log services): Apply stores its descriptor (the domain's own when it is
 * of this kind, so its settings are kept), Reload shows it when it is the domain's.
 */
public abstract class DatastorePresenter implements AuthenticationServiceListener {

    private final ServicePanel view;
    private final ServicePanelListener listener;
    private AuthenticationServiceProvider provider;
    private SelectionLists lists;
    private ServiceDescriptor descriptor;

    protected DatastorePresenter(ServicePanel view, ServicePanelListener listener) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(listener);
        this.listener = listener;
    }

    public void start(AuthenticationServiceProvider provider, ManagementService managementService, AccountContext context, String domainName, SelectionLists selectionLists, ServiceDescriptor descriptor) {
        Checks.notNull(provider);
        this.provider = provider;
        Checks.notNull(selectionLists);
        this.lists = selectionLists;
        attach();
        setDescriptor(descriptor);
    }

    public void setDescriptor(ServiceDescriptor descriptor) {
        this.descriptor = descriptor;
        onReload();
    }

    public void onShow() {
    }

    public void detach() {
        provider = null;
        lists = null;
        descriptor = null;
    }

    public void onApply() {
        provider.onServiceSelected(this, isOwnKind() ? descriptor : newDescriptor());
    }

    public void onReload() {
        if (isOwnKind()) {
            listener.panelUpdated(view);
        }
    }

    // whether the domain's descriptor is of this page's kind
    private boolean isOwnKind() {
        return descriptor != null && descriptor.getClass() == newDescriptor().getClass();
    }

    /** Sets this presenter as the view's listener. */
    protected abstract void attach();

    protected abstract ServiceDescriptor newDescriptor();
}
