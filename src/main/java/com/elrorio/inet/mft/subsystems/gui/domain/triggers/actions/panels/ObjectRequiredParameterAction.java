/*
 * Passes its key, default value, required flag, DirectoryPanel and ActionPanel host unchanged to
 * RequiredParameterAction and adds no behaviour of its own.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public class ObjectRequiredParameterAction extends RequiredParameterAction {
    public ObjectRequiredParameterAction(String key, String defaultValue, boolean required, DirectoryPanel panel, ActionPanel host) {
        super(key, defaultValue, required, panel, host);
    }
}
