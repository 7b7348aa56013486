/*
 * Binds a `LogPanel` with the same load and save rules as `BooleanParameterAction`.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public class LogParameterAction extends BooleanParameterAction {
    public LogParameterAction(String key, boolean defaultValue, LogPanel panel) {
        super(key, defaultValue, panel);
    }
}
