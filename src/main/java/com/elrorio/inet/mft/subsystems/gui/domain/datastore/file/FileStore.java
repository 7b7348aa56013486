/*
 * Settings panel for the file account store: it holds only a fixed label saying there are no
 * settings, and passes apply and reload requests on to the DatastorePresenter set through
 * setListener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore.file;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastorePresenter;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of File: accounts kept in a file.
 */
public class FileStore implements ServicePanel {

    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    /**
     * Starts null; notifyApply and notifyReload call it directly, so setListener must run first,
     * which FilePresenter.attach does when it is called.
     */
    private DatastorePresenter listener;

    public FileStore(ClipboardContextMenu menu) {
        panel.add(new JLabel("File has no settings in this server."), BorderLayout.NORTH);
    }

    public String getTitle() {
        return "File";
    }

    public String getDescription() {
        return "Accounts kept in a file";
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
