package com.elrorio.inet.mft.subsystems.gui.domain.logging.file;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of the File log service: the log written to files on the server.
 */
public class FileLogStore implements ServicePanel {

    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    private LogFilePresenter listener;

    public FileLogStore(ClipboardContextMenu menu) {
        panel.add(new JLabel("File has no settings in this server."), BorderLayout.NORTH);
    }

    public String getTitle() {
        return "File";
    }

    public String getDescription() {
        return "The log written to files on the server";
    }

    public JComponent getComponent() {
        return panel;
    }

    void setListener(LogFilePresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }
}
