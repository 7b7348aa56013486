/*
 * A DatastorePresenter for a DbLogStore view. attach registers this presenter as the view's
 * listener, and newDescriptor supplies a fresh DBLogServiceDescriptor for the Database log
 * service.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging.db;

import com.elrorio.inet.mft.management.descriptors.DBLogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastorePresenter;

import java.awt.Component;

/**
 * Shows and applies the domain's Database log service.
 */
public class LogDbPresenter extends DatastorePresenter {

    private final DbLogStore view;

    public static LogDbPresenter create(Component parent, DbLogStore view, ServicePanelListener listener) {
        return new LogDbPresenter(view, listener);
    }

    public LogDbPresenter(DbLogStore view, ServicePanelListener listener) {
        super(view, listener);
        // Kept with its DbLogStore type so attach can call setListener on it.
        this.view = view;
    }

    protected void attach() {
        view.setListener(this);
    }

    protected ServiceDescriptor newDescriptor() {
        return new DBLogServiceDescriptor();
    }
}
