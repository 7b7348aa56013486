/*
 * Specializes DatastorePresenter for the database datastore: attach registers this presenter on
 * its DbStore view, and newDescriptor returns a fresh DBStoreServiceDescriptor. The base class
 * compares that descriptor's class with the domain's descriptor to decide whether the domain uses
 * this kind.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore.db;

import com.elrorio.inet.mft.management.descriptors.DBStoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DatastoreServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastorePresenter;

import java.awt.Component;

/**
 * Shows and applies a domain's Database datastore.
 */
public class DbPresenter extends DatastorePresenter {

    private final DbStore view;

    public static DbPresenter create(Component parent, DbStore view, ServicePanelListener listener) {
        // The parent component is not used.
        return new DbPresenter(view, listener);
    }

    public DbPresenter(DbStore view, ServicePanelListener listener) {
        super(view, listener);
        this.view = view;
    }

    protected void attach() {
        view.setListener(this);
    }

    protected DatastoreServiceDescriptor newDescriptor() {
        return new DBStoreServiceDescriptor();
    }
}
