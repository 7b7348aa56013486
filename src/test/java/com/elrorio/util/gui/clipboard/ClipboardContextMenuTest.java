/*
 * Tests a right-click clipboard menu attached to text fields. A recording Menu takes the place of
 * a real popup, capturing the enabled flags and the ClipboardAction it is handed on each show. The
 * test then calls copy, cut or paste on that action directly. A private Clipboard keeps the system
 * clipboard out of the test.
 */
package com.elrorio.util.gui.clipboard;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import org.junit.Test;

import static org.junit.Assert.*;

public class ClipboardContextMenuTest {

    /**
     * Records what the context menu asks for; show keeps the action, and hide clears the shown
     * flag so the test can see an action closing the menu.
     */
    static class Menu implements ClipboardMenu {
        ClipboardAction action;
        boolean copy, cut, paste, shown;

        public void show(ClipboardAction clipboardAction, Component component, int x, int y) {
            action = clipboardAction;
            shown = true;
        }

        public void hide() {
            shown = false;
        }

        public void setCopyEnabled(boolean enabled) {
            copy = enabled;
        }

        public void setCutEnabled(boolean enabled) {
            cut = enabled;
        }

        public void setPasteEnabled(boolean enabled) {
            paste = enabled;
        }
    }

    /**
     * A named Clipboard of its own starts empty and is not shared with other programs.
     */
    private final Clipboard clipboard = new Clipboard("test");
    private final Menu menu = new Menu();
    private final ClipboardContextMenu contextMenu = new ClipboardContextMenu(clipboard, menu);

    /**
     * Sends a right-button click at (5, 5) with the popup-trigger flag set, which is what opens
     * the menu.
     */
    private void rightClick(JTextField field) {
        field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK,
                5, 5, 1, true, MouseEvent.BUTTON3));
    }

    @Test
    public void copiesTheSelectionAndPastesItOverAnotherFieldsSelection() throws Exception {
        JTextField source = new JTextField("hello world");
        JTextField target = new JTextField("say bye");
        contextMenu.install(source);
        contextMenu.install(target);

        source.select(6, 11);
        rightClick(source);
        assertTrue(menu.shown && menu.copy && menu.cut);
        // Paste is off because nothing has been copied to the clipboard yet.
        assertFalse(menu.paste);
        // The action was captured at the last show, so it works on the field that was
        // right-clicked, here the source.
        menu.action.copy(menu);
        assertFalse(menu.shown);
        assertEquals("world", clipboard.getData(DataFlavor.stringFlavor));

        target.select(4, 7);
        // The field must be right-clicked again so the menu's action switches to the target field.
        rightClick(target);
        assertTrue(menu.paste);
        menu.action.paste(menu);
        // Paste replaces the selected "bye" (indices 4 to 7) with "world".
        assertEquals("say world", target.getText());
        assertEquals("hello world", source.getText());
    }

    @Test
    public void cutsFromAnEditableFieldAndPastesAtTheCaret() throws Exception {
        JTextField field = new JTextField("abc-def");
        JTextField locked = new JTextField("xyz");
        locked.setEditable(false);
        contextMenu.install(field);
        contextMenu.install(locked);

        locked.select(0, 1);
        rightClick(locked);
        assertTrue(menu.copy);
        // A field that cannot be edited still allows copy but not cut.
        assertFalse(menu.cut);

        field.select(3, 7);
        rightClick(field);
        menu.action.cut(menu);
        assertEquals("abc", field.getText());
        assertEquals("-def", clipboard.getData(DataFlavor.stringFlavor));

        // With only a caret and no selection, paste inserts at the caret, putting "-def" in front
        // of "abc".
        field.setCaretPosition(0);
        rightClick(field);
        menu.action.paste(menu);
        assertEquals("-defabc", field.getText());
    }
}
