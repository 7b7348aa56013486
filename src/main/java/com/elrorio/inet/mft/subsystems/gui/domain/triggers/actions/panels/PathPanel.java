/*
 * A single-line parameter panel that has the browse button: it gives its base a 24-column text
 * field with browse set to true.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import javax.swing.JTextField;

public class PathPanel extends ParameterPanel {
    public PathPanel(ClipboardContextMenu clip, String name, boolean required) {
        super(clip, name, required, new JTextField(24), true);
    }
}
