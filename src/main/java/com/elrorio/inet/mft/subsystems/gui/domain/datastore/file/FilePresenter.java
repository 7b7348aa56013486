package com.elrorio.inet.mft.subsystems.gui.domain.datastore.file;

import com.elrorio.inet.mft.management.descriptors.DatastoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.FileStoreServiceDescriptor;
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
 * Shows and applies a domain's File datastore.
 */
public class FilePresenter implements AuthenticationServiceListener {

    private final FileStore view;
    private final ServicePanelListener listener;
    private AuthenticationServiceProvider provider;
    private SelectionLists lists;
    private ServiceDescriptor descriptor;

    public static FilePresenter create(Component parent, FileStore view, ServicePanelListener listener) {
        return new FilePresenter(view, listener);
    }

    public FilePresenter(FileStore view, ServicePanelListener listener) {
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
        view.setListener(this);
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

    void onApply() {
        provider.onServiceSelected(this, new FileStoreServiceDescriptor());
    }

    void onReload() {
        if (descriptor instanceof DatastoreServiceDescriptor && view.getTitle().equals(((DatastoreServiceDescriptor) descriptor).getType())) {
            listener.panelUpdated(view);
        }
    }
}
