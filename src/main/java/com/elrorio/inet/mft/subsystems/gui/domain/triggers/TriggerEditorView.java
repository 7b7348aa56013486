/*
 * A WizardDialog that adds the name, expression and actions panels' components as pages. The pages
 * appear in the order the add methods are called.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.subsystems.gui.domain.WizardDialog;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.ActionsPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression.ExpressionPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.name.NamePanel;

import java.awt.Component;

public class TriggerEditorView extends WizardDialog implements TriggerDialog {

    public TriggerEditorView(Component parent) {
        super(parent);
    }

    public void addNamePanel(NamePanel panel) {
        addPage(panel.getComponent());
    }

    public void addExpressionPanel(ExpressionPanel panel) {
        addPage(panel.getComponent());
    }

    public void addActionsPanel(ActionsPanel panel) {
        addPage(panel.getComponent());
    }
}
