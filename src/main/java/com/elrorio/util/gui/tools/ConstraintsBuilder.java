/*
 * Adds chainable setters to GridBagConstraints. Each one sets one public field and returns this
 * same object, so an instance can be configured in one expression and passed straight to add on a
 * GridBagLayout container. Because each call changes and returns this, reusing an instance for the
 * next component keeps every field that is not set again.
 */
package com.elrorio.util.gui.tools;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class ConstraintsBuilder extends GridBagConstraints {

    public ConstraintsBuilder gridx(int gridx) {
        this.gridx = gridx;
        return this;
    }

    public ConstraintsBuilder gridy(int gridy) {
        this.gridy = gridy;
        return this;
    }

    public ConstraintsBuilder gridwidth(int gridwidth) {
        this.gridwidth = gridwidth;
        return this;
    }

    public ConstraintsBuilder anchor(int anchor) {
        this.anchor = anchor;
        return this;
    }

    public ConstraintsBuilder fill(int fill) {
        this.fill = fill;
        return this;
    }

    /**
     * Stores the given Insets object itself rather than a copy.
     */
    public ConstraintsBuilder insets(Insets insets) {
        this.insets = insets;
        return this;
    }

    public ConstraintsBuilder insets(int top, int left, int bottom, int right) {
        // Creates a new Insets on every call.
        return insets(new Insets(top, left, bottom, right));
    }

    public ConstraintsBuilder weightx(double weightx) {
        this.weightx = weightx;
        return this;
    }

    public ConstraintsBuilder weighty(double weighty) {
        this.weighty = weighty;
        return this;
    }
}
