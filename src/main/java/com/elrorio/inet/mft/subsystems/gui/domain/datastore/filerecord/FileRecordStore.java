/*
 * Settings panel for the file records account store: it shows a fixed label saying there are no
 * settings and forwards apply and reload to its FileRecordPresenter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore.filerecord;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of File records: accounts kept as records in a file.
 */
public class FileRecordStore implements ServicePanel {

    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    /**
     * Typed to FileRecordPresenter rather than DatastorePresenter and set only through the
     * package-private setListener; it is null until then, so notifyApply and notifyReload need it
     * set first.
     */
    private FileRecordPresenter listener;

    public FileRecordStore(ClipboardContextMenu menu) {
        panel.add(new JLabel("File records has no settings in this server."), BorderLayout.NORTH);
    }

    public String getTitle() {
        return "File records";
    }

    public String getDescription() {
        return "Accounts kept as records in a file";
    }

    public JComponent getComponent() {
        return panel;
    }

    void setListener(FileRecordPresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }
}
