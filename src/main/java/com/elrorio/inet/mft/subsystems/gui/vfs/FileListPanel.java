/*
 * A string list in which the space key toggles whether the lead item is selected.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import javax.swing.JList;
import javax.swing.KeyStroke;

public class FileListPanel extends JList<String> {

    public FileListPanel() {
        addKeyListener(new SpaceKeyListener(this));
        // Binding SPACE to "none" disables the list's default space action, so only the key
        // listener reacts to the key.
        getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "none");
    }

    void onSpacePressed() {
        int index = getLeadSelectionIndex();
        if (index >= 0) {
            if (isSelectedIndex(index)) {
                removeSelectionInterval(index, index);
            } else {
                addSelectionInterval(index, index);
            }
        }
    }
}
