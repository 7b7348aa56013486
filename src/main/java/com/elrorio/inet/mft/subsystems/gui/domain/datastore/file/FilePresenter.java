/*
 * Presenter for the file account store panel: it registers itself as the FileStore's listener and
 * supplies FileStoreServiceDescriptor instances, while the view and the ServicePanelListener are
 * passed on to DatastorePresenter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore.file;

import com.elrorio.inet.mft.management.descriptors.FileStoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DatastoreServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastorePresenter;

import java.awt.Component;

/**
 * Shows and applies a domain's File datastore.
 */
public class FilePresenter extends DatastorePresenter {

    private final FileStore view;

    public static FilePresenter create(Component parent, FileStore view, ServicePanelListener listener) {
        return new FilePresenter(view, listener);
    }

    public FilePresenter(FileStore view, ServicePanelListener listener) {
        super(view, listener);
        this.view = view;
    }

    /**
     * Connects the view's notifyApply and notifyReload to this presenter's onApply and onReload.
     */
    protected void attach() {
        view.setListener(this);
    }

    protected DatastoreServiceDescriptor newDescriptor() {
        return new FileStoreServiceDescriptor();
    }
}
