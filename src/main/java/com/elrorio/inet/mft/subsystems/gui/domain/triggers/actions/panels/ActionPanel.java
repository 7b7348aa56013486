package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import java.awt.Component;

/**
 * The action form's host: opens the dialog that chooses a path parameter's value.
 */
public class ActionPanel implements PanelHost {
    private final Component parent;
    private PanelDialog dialog;

    public ActionPanel(Component parent) {
        this.parent = parent;
    }

    public void edit(ValueEditor editor) {
        if (dialog == null) dialog = new PanelDialog(parent);
        dialog.open(editor);
    }
}
