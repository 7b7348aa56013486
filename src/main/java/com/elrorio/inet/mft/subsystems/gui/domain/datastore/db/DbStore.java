/*
 * Settings panel for the database account store: it shows only a fixed label saying there are no
 * settings, and forwards apply and reload requests to the DatastorePresenter given through
 * setListener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore.db;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastorePresenter;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of Database: accounts kept in a database.
 */
public class DbStore implements ServicePanel {

    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    /**
     * Null until setListener runs; notifyApply and notifyReload call it directly, so a listener
     * must be set before either is used.
     */
    private DatastorePresenter listener;

    public DbStore(ClipboardContextMenu menu) {
        panel.add(new JLabel("Database has no settings in this server."), BorderLayout.NORTH);
    }

    public String getTitle() {
        return "Database";
    }

    public String getDescription() {
        return "Accounts kept in a database";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(DatastorePresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }
}
