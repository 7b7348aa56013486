/*
 * Passes its key, default value, required flag and PasswordPanel unchanged to
 * StringParameterAction and adds nothing else.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public class PasswordParameterAction extends StringParameterAction {
    public PasswordParameterAction(String key, String defaultValue, boolean required, PasswordPanel panel) {
        super(key, defaultValue, required, panel);
    }
}
