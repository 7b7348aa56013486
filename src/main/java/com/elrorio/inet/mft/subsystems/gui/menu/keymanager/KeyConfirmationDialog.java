/*
 * Shows yes/no option dialogs that ask the user to confirm adding or removing an alias, and
 * reports the answer to an AliasConfirmationListener.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Component;

import javax.swing.JOptionPane;

import com.elrorio.util.LocalizedStrings;

public class KeyConfirmationDialog {
    private final Component parent;
    private final LocalizedStrings messages;

    public KeyConfirmationDialog(Component parent) {
        this.parent = parent;
        messages = new LocalizedStrings(labels[2]);
    }

    public void confirmAdd(AliasConfirmationListener listener, String alias) {
        // showConfirmDialog returns 0 only for Yes. No, and closing the dialog without choosing,
        // both lead to onCancelled.
        if (JOptionPane.showConfirmDialog(parent, messages.formatSingle(labels[4], alias), messages.getString2(labels[3]), JOptionPane.YES_NO_OPTION) == 0) {
            listener.onAddConfirmed(alias);
        } else {
            listener.onCancelled();
        }
    }

    public void confirmRemove(AliasConfirmationListener listener, String alias) {
        if (JOptionPane.showConfirmDialog(parent, messages.formatSingle(labels[1], alias), messages.getString2(labels[0]), JOptionPane.YES_NO_OPTION) == 0) {
            listener.onRemoveConfirmed(alias);
        } else {
            listener.onCancelled();
        }
    }

    /**
     * Index 0 and 1 are the remove title and prompt, 2 is the name passed to LocalizedStrings, and
     * 3 and 4 are the add title and prompt. The alias fills the {0} in each prompt.
     */
    private static final String[] labels = {
            "Remove".intern(),
            "Remove {0}?".intern(),
            "keymanager".intern(),
            "Add".intern(),
            "Add {0}?".intern()
    };

}
