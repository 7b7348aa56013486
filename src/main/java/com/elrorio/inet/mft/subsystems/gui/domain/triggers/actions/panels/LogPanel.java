/*
 * Builds a checkbox row with the same behaviour as `BooleanPanel`.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public class LogPanel extends BooleanPanel {
    public LogPanel(String name) {
        super(name);
    }
}
