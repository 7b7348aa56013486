/*
 * Shows a domain's name and state as two rows of label and value.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.statistics;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The summary tab of a domain's window: the domain's name and state.
 */
public class SummaryPresenter implements PanelFeature {

    /**
     * Two columns, so each label pairs with the value added after it.
     */
    private final JPanel panel = new JPanel(new GridLayout(0, 2));
    private final JLabel name = new JLabel();
    private final JLabel state = new JLabel();

    public SummaryPresenter() {
        panel.add(new JLabel("Domain"));
        panel.add(name);
        panel.add(new JLabel("State"));
        panel.add(state);
    }

    public String getTitle() {
        return "Summary";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setDomainName(String name) {
        this.name.setText(name);
    }

    public void setState(String state) {
        this.state.setText(state);
    }
}
