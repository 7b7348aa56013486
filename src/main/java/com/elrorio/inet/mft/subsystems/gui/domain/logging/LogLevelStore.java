/*
 * Builds the Log level tab: a level box with Apply and Reload buttons in one left-aligned row,
 * offered with its title through PanelFeature. The controls are package-visible so
 * LogLevelPresenter can attach its listeners and read or set the level.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The log level tab: how much the domain logs, and the buttons that apply or reload it.
 */
public class LogLevelStore implements PanelFeature {

    /**
     * The levels are listed from SEVERE down to FINEST; INFO is the one LogLevelPresenter shows
     * when no configuration is loaded.
     */
    final JComboBox<String> levelBox = new JComboBox<String>(new String[]{"SEVERE", "WARNING", "INFO", "CONFIG", "FINE", "FINER", "FINEST"});
    final JButton applyButton = new JButton("Apply");
    final JButton reloadButton = new JButton("Reload");
    private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public LogLevelStore() {
        panel.add(new JLabel("Level:"));
        panel.add(levelBox);
        panel.add(applyButton);
        panel.add(reloadButton);
    }

    public String getTitle() {
        return "Log level";
    }

    public JComponent getComponent() {
        return panel;
    }
}
