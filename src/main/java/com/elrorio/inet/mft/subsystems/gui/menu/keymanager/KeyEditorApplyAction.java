/*
 * Action listener that forwards every action event to its KeyEditor's apply method, without
 * reading the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyEditorApplyAction implements ActionListener {
    final KeyEditor editor;

    KeyEditorApplyAction(KeyEditor editor) {
        super();
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent event) {
        editor.apply();
    }
}
