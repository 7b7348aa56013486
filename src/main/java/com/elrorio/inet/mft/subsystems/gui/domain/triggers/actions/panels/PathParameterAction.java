/*
 * Passes its key, default value, required flag, PathPanel and ActionPanel host unchanged to
 * RequiredParameterAction and adds no behaviour.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public class PathParameterAction extends RequiredParameterAction {
    public PathParameterAction(String key, String defaultValue, boolean required, PathPanel panel, ActionPanel host) {
        super(key, defaultValue, required, panel, host);
    }
}
