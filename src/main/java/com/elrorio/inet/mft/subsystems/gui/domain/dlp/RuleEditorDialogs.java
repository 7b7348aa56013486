package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks whether a DLP rule is to be removed.
 */
public class RuleEditorDialogs {

    private final Component parent;

    public RuleEditorDialogs(Component parent) {
        this.parent = parent;
    }

    public void show(RuleEditListener listener, DlpRule rule) {
        if (JOptionPane.showConfirmDialog(parent, "Remove the rule " + rule.getName() + "?", "Data loss prevention",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            listener.onRuleEdited(this, rule);
        } else {
            listener.onEditorDone(this);
        }
    }
}
