/*
 * Tab titled Run that is itself the Swing panel: a monitor name field, the Run now button and a
 * status label in a left-aligned row. The fields are package-private so DirectoryMonitorPresenter
 * can attach to the button.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The tab of a domain's directory monitors page that runs a monitor at once.
 */
public class DirectoryMonitorsStore extends JPanel implements PanelFeature {
    final JTextField nameField = new JTextField(20);
    final JButton runButton = new JButton("Run now");
    final JLabel statusLabel = new JLabel(" ");

    public DirectoryMonitorsStore() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(new JLabel("Monitor"));
        add(nameField);
        add(runButton);
        add(statusLabel);
    }

    public String getMonitorName() {
        // Trimmed, so " daily " gives "daily" and blank input gives an empty string.
        return nameField.getText().trim();
    }

    public void setStatus(String status) {
        statusLabel.setText(status);
    }

    public String getTitle() {
        return "Run";
    }

    public JComponent getComponent() {
        return this;
    }
}
