/*
 * Lays out the AFTP settings form: three numeric text fields, a client-certificate checkbox and a
 * Save button, shared within the package so the presenter can fill, read and wire them.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The AFTP settings tab of a domain's window.
 */
public class ServicesCacheStore implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Package-private rather than private so ServiceOptionsPresenter, in the same package, fills
     * and reads them directly.
     */
    final JTextField connectionTimeoutField = new JTextField(8);
    final JTextField idleTimeoutField = new JTextField(8);
    final JTextField maxConnectionsField = new JTextField(8);
    final JCheckBox clientAuthBox = new JCheckBox("Require client certificates");
    final JButton saveButton = new JButton("Save");

    public ServicesCacheStore() {
        // Zero rows with two columns lets the grid grow by label and field pairs; the checkbox
        // takes the first cell of the fourth row on its own.
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Connection timeout"));
        fields.add(connectionTimeoutField);
        fields.add(new JLabel("Idle timeout"));
        fields.add(idleTimeoutField);
        fields.add(new JLabel("Maximum connections"));
        fields.add(maxConnectionsField);
        fields.add(clientAuthBox);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(saveButton);
        panel.add(fields, BorderLayout.NORTH);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "AFTP";
    }

    public JComponent getComponent() {
        return panel;
    }
}
