package com.elrorio.inet.mft.subsystems.gui.domain.logging.db;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of the Database log service: the log written to a database.
 */
public class DbLogStore implements ServicePanel {

    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    private LogDbPresenter listener;

    public DbLogStore(ClipboardContextMenu menu) {
        panel.add(new JLabel("Database has no settings in this server."), BorderLayout.NORTH);
    }

    public String getTitle() {
        return "Database";
    }

    public String getDescription() {
        return "The log written to a database";
    }

    public JComponent getComponent() {
        return panel;
    }

    void setListener(LogDbPresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }
}
