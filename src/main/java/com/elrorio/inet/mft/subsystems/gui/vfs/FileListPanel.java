package com.elrorio.inet.mft.subsystems.gui.vfs;

import javax.swing.JList;

public class FileListPanel extends JList<String> {

    public FileListPanel() {
        addKeyListener(new SpaceKeyListener(this));
    }

    void onSpacePressed() {
        int index = getSelectedIndex();
        if (index >= 0) {
            if (isSelectedIndex(index)) {
                removeSelectionInterval(index, index);
            } else {
                addSelectionInterval(index, index);
            }
        }
    }
}
