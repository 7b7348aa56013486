/*
 * Passes its key, default value, required flag and MemoPanel unchanged to StringParameterAction
 * and adds no behaviour of its own.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public class MemoParameterAction extends StringParameterAction {
    public MemoParameterAction(String key, String defaultValue, boolean required, MemoPanel panel) {
        super(key, defaultValue, required, panel);
    }
}
