/*
 * Popup menu with three items, driven by a clipboard action through the ClipboardMenu interface.
 * show records the action and opens the menu at a point in a component. Each item then calls back
 * into the recorded action and passes this menu. The enable setters let the caller grey out
 * commands that do not apply to the current text field.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.util.gui.clipboard.ClipboardAction;
import com.elrorio.util.gui.clipboard.ClipboardMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The text fields' Cut, Copy and Paste menu.
 */
public class ClipboardPopup implements ClipboardMenu {

    private final JPopupMenu menu = new JPopupMenu();
    private final JMenuItem cut = new JMenuItem("Cut");
    private final JMenuItem copy = new JMenuItem("Copy");
    private final JMenuItem paste = new JMenuItem("Paste");
    /**
     * Replaced on each show, so item clicks always go to the action of the latest show; null
     * before the first show.
     */
    private ClipboardAction action;

    public ClipboardPopup() {
        cut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                action.cut(ClipboardPopup.this);
            }
        });
        copy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                action.copy(ClipboardPopup.this);
            }
        });
        paste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                action.paste(ClipboardPopup.this);
            }
        });
        menu.add(cut);
        menu.add(copy);
        menu.add(paste);
    }

    public void show(ClipboardAction clipboardAction, Component component, int x, int y) {
        // Recorded before the menu opens, so a click on it reaches this action rather than one
        // from an earlier show.
        action = clipboardAction;
        menu.show(component, x, y);
    }

    public void hide() {
        menu.setVisible(false);
    }

    public void setCopyEnabled(boolean enabled) {
        copy.setEnabled(enabled);
    }

    public void setCutEnabled(boolean enabled) {
        cut.setEnabled(enabled);
    }

    public void setPasteEnabled(boolean enabled) {
        paste.setEnabled(enabled);
    }
}
