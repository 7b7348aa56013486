/*
 * Asks the user in a modal yes/no Swing dialog whether to apply a data loss prevention rule entry,
 * and reports the answer to a DlpRuleSink. The message and title come from localized strings
 * looked up by key, with the entry's rule name formatted into the message.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.DataLossPrevention;
import com.elrorio.util.LocalizedStrings;

import java.awt.Component;

import javax.swing.JOptionPane;

public class DlpRuleConfirmDialog {

    private static final String[] keys = {"", "", ""};

    private final Component parent;
    private final LocalizedStrings strings;

    public DlpRuleConfirmDialog(Component parent) {
        this.parent = parent;
        strings = new LocalizedStrings(keys[2]);
    }

    /**
     * Blocks until the dialog closes. No or a closed dialog calls reject. Yes calls accept, then
     * returns unless ConstantFlags.active is set, in which case reject is called as well.
     */
    public void confirm(DlpRuleSink dlpRuleSink, DataLossPrevention.Entry entry) {
        boolean accepted = showConfirm(entry);

        if (accepted) {
            dlpRuleSink.accept(entry);
            if (!ConstantFlags.active) {
                return;
            }
        }
        dlpRuleSink.reject();
    }

    private boolean showConfirm(DataLossPrevention.Entry entry) {
        int result = JOptionPane.showConfirmDialog(parent,
                                                   strings.format(keys[0], entry.getRuleName()),
                                                   strings.getString(keys[1]),
                                                   JOptionPane.YES_NO_OPTION);
        // Closing the window returns CLOSED_OPTION, which is treated the same as No.
        return (result == JOptionPane.YES_OPTION);
    }

}
