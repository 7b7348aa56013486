/*
 * A parameter panel with masked input: it gives its base a 24-column password field and no browse
 * button.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import javax.swing.JPasswordField;

public class PasswordPanel extends ParameterPanel {
    public PasswordPanel(ClipboardContextMenu clip, String name, boolean required) {
        super(clip, name, required, new JPasswordField(24), false);
    }
}
