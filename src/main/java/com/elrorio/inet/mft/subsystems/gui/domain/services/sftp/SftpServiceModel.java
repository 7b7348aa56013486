/*
 * Provides the SFTP page of the add-service wizard as a panel with a single Add button. A click
 * goes to whichever ActionListener was last set, and with no listener set, a click does nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.sftp;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The SFTP page of the add-service wizard.
 */
public class SftpServiceModel extends JPanel implements PanelFeature {

    final JButton addButton = new JButton("Add");
    private ActionListener listener;

    public SftpServiceModel() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(addButton);
        // The check lets the listener be cleared with setListener(null) without clicks failing.
        addButton.addActionListener(e -> {
            if (listener != null) {
                listener.actionPerformed(e);
            }
        });
    }

    public String getTitle() {
        return "SFTP";
    }

    public JComponent getComponent() {
        return this;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
