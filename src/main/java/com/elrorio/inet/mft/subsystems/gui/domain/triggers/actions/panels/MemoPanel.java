/*
 * A parameter panel for multi-line text: it gives its base a text area of 4 rows by 24 columns,
 * which the base wraps in a scroll pane, and no browse button.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import javax.swing.JTextArea;

public class MemoPanel extends ParameterPanel {
    public MemoPanel(ClipboardContextMenu clip, String name, boolean required) {
        super(clip, name, required, new JTextArea(4, 24), false);
    }
}
