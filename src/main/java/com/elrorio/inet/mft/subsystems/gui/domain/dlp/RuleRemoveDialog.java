/*
 * Asks a yes/no question about removing one rule and reports the answer to a listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks whether a DLP rule is to be removed.
 */
public class RuleRemoveDialog {

    private final Component parent;

    public RuleRemoveDialog(Component parent) {
        this.parent = parent;
    }

    public void show(RuleRemoveListener listener, DlpRule rule) {
        // This blocks until the user answers. Only Yes confirms; No or closing the prompt reports
        // done without a removal.
        if (JOptionPane.showConfirmDialog(parent, "Remove the rule " + rule.getName() + "?", "Data loss prevention",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            listener.onRuleRemoveConfirmed(this, rule);
        } else {
            listener.onRemoveDialogDone(this);
        }
    }
}
