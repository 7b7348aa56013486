/*
 * Presenter for the file records account store panel: it registers itself as the FileRecordStore's
 * listener and creates FileRecordStoreServiceDescriptor instances, leaving the rest to
 * DatastorePresenter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore.filerecord;

import com.elrorio.inet.mft.FileRecordStoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DatastoreServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastorePresenter;

import java.awt.Component;

/**
 * Shows and applies a domain's File records datastore.
 */
public class FileRecordPresenter extends DatastorePresenter {

    private final FileRecordStore view;

    public static FileRecordPresenter create(Component parent, FileRecordStore view, ServicePanelListener listener) {
        return new FileRecordPresenter(view, listener);
    }

    public FileRecordPresenter(FileRecordStore view, ServicePanelListener listener) {
        super(view, listener);
        this.view = view;
    }

    /**
     * Routes the view's apply and reload notifications to this presenter; the view's setListener
     * is package-private and accepts only this presenter type.
     */
    protected void attach() {
        view.setListener(this);
    }

    protected DatastoreServiceDescriptor newDescriptor() {
        return new FileRecordStoreServiceDescriptor();
    }
}
