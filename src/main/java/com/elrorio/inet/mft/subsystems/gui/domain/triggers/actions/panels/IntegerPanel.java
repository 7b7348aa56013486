/*
 * Builds a labelled form row with a number spinner bounded by the given minimum and maximum.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.FormPanel;

import java.awt.BorderLayout;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class IntegerPanel extends FormPanel {
    final SpinnerNumberModel model;

    public IntegerPanel(String name, int minValue, int maxValue, int stepValue) {
        super(name);
        // The spinner starts at `minValue`. For example, bounds of 1 to 10 with a step of 1 start
        // at 1.
        model = new SpinnerNumberModel(minValue, minValue, maxValue, stepValue);
        add(new JSpinner(model), BorderLayout.CENTER);
    }
}
