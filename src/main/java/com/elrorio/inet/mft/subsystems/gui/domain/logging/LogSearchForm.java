/*
 * Builds a left-aligned row with a 24-column filter text field and a Clear button; the button's
 * listener is handed this form, and onButtonAction empties the field.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The form that names a log search's filter.
 */
class LogSearchForm {

    private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JTextField filterField = new JTextField(24);

    LogSearchForm() {
        JButton clear = new JButton("Clear");
        clear.addActionListener(new ButtonActionListener(this));
        panel.add(filterField);
        panel.add(clear);
    }

    void onButtonAction() {
        filterField.setText("");
    }
}
