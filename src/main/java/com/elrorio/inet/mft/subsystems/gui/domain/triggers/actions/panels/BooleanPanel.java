/*
 * Builds a labelled form row with a checkbox to its right.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.FormPanel;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

public class BooleanPanel extends FormPanel {
    /**
     * The checkbox is package-private, so `BooleanParameterAction` sets and reads it directly.
     */
    final JCheckBox box;

    public BooleanPanel(String name) {
        super(name);
        box = new JCheckBox();
        add(box, BorderLayout.CENTER);
    }
}
