package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The settings of a new log search: its name, and the button that adds it to the domain's searches.
 */
public class LogSettingsStore implements PanelFeature {

    final JTextField nameField = new JTextField(24);
    final JButton addButton = new JButton("Add");
    private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public LogSettingsStore(ClipboardContextMenu menu) {
        menu.install(nameField);
        panel.add(new JLabel("Name:"));
        panel.add(nameField);
        panel.add(addButton);
    }

    public String getTitle() {
        return "New log search";
    }

    public JComponent getComponent() {
        return panel;
    }
}
