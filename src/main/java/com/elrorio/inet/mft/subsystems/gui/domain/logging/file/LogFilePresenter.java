/*
 * A DatastorePresenter for a FileLogStore view. attach registers this presenter as the view's
 * listener, and newDescriptor supplies a fresh FileLogServiceDescriptor for the File log service.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging.file;

import com.elrorio.inet.mft.management.descriptors.FileLogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastorePresenter;

import java.awt.Component;

/**
 * Shows and applies the domain's File log service.
 */
public class LogFilePresenter extends DatastorePresenter {

    private final FileLogStore view;

    public static LogFilePresenter create(Component parent, FileLogStore view, ServicePanelListener listener) {
        return new LogFilePresenter(view, listener);
    }

    public LogFilePresenter(FileLogStore view, ServicePanelListener listener) {
        super(view, listener);
        // Kept with its FileLogStore type so attach can call setListener on it.
        this.view = view;
    }

    protected void attach() {
        view.setListener(this);
    }

    protected ServiceDescriptor newDescriptor() {
        return new FileLogServiceDescriptor();
    }
}
