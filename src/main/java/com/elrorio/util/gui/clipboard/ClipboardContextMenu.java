/*
 * Right-click popup for text components that works through the Clipboard passed in. install
 * registers this object as a mouse listener. On a right click it captures the clicked component
 * and its selected text, enables the menu items to suit, and shows the menu with this object as
 * its ClipboardAction. Copy, cut and paste then act on that captured component and selection and
 * hide whichever menu they are given. One instance can serve several components because the target
 * is captured again on every popup.
 */
package com.elrorio.util.gui.clipboard;

import com.elrorio.util.Checks;
import com.elrorio.util.ByteDecoder;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Floating context menu with cut/copy/paste support for text fields
 */
public class ClipboardContextMenu extends MouseAdapter implements ClipboardOwner, ClipboardAction, ClipboardManager {

    private final Clipboard clipboard;
    private final ClipboardMenu menu;
    /**
     * Set on each popup, so later actions work on the last field right-clicked; null until the
     * first popup.
     */
    private JTextComponent component;
    /**
     * Selection snapshot taken when the popup opened, null when nothing was selected; the actions
     * use this rather than the field's live selection.
     */
    private String selectedText;

    public ClipboardContextMenu(Clipboard clipboard, ClipboardMenu menu) {
        Checks.checkNotNull(clipboard);
        this.clipboard = clipboard;

        Checks.checkNotNull(menu);
        this.menu = menu;
    }

    public void install(JTextComponent component) {
        component.addMouseListener(this);
    }

    /**
     * Perform an action when the mouse is clicked on the field
     */
    @Override
    public void mouseClicked(MouseEvent ev) {
        // Left and middle clicks, and events not coming from a text component, are ignored.
        if (!isPopupTrigger(ev)) {
            return;
        }

        // The cast is already checked by isPopupTrigger.
        component = (JTextComponent) ev.getSource();
        selectedText = component.getSelectedText();
        // Items are updated before show so the popup reflects this field's selection and
        // editability.
        updateMenu();
        menu.show(this, component, ev.getX(), ev.getY());
    }

    /**
     * Empty implementation of the ClipboardOwner interface.
     */
    public void lostOwnership(Clipboard clip, Transferable trans) {

    }

    /**
     * Place a String on the clipboard, and make this class the owner of the Clipboard's
     * contents.
     */
    public void copy(ClipboardMenu activeMenu) {
        activeMenu.hide();
        // Passing this as owner means lostOwnership, which does nothing, is called when another
        // owner takes over.
        clipboard.setContents(new StringSelection(selectedText), this);
    }

    /**
     * Delete selected text and put it into the clipboard
     */
    public void cut(ClipboardMenu activeMenu) {
        copy(activeMenu);
        // Copy runs first so the text is on the clipboard before it is removed from the document.
        deleteSelection();
    }

    /**
     * Paste text from the clipboard
     */
    public void paste(ClipboardMenu activeMenu) {
        activeMenu.hide();
        // Clipboard text is trimmed, so pasting "  abc\n" inserts "abc".
        String result = readClipboardText().trim();

        // A captured selection is replaced; otherwise the text goes in at the caret.
        if (selectedText != null) {
            replaceSelection(result);
        } else {
            insertAtCaret(result);
        }
    }

    private boolean isPopupTrigger(final MouseEvent ev) {
        return SwingUtilities.isRightMouseButton(ev) &&
                ev.getSource() instanceof JTextComponent;
    }

    private void updateMenu() {
        menu.setCopyEnabled(selectedText != null);
        // Copy needs only a selection, while cut and paste also need the field enabled and
        // editable, so a read-only field still allows copy.
        menu.setCutEnabled(selectedText != null && component.isEnabled() && component.isEditable());
        menu.setPasteEnabled(ByteDecoder.isNotEmpty(readClipboardText()) && component.isEnabled() && component.isEditable());
    }

    private boolean hasText(final Transferable contents) {
        return contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
    }

    /**
     * Grab a String representation of the Clipboard's contents.
     */
    private String readClipboardText() {
        final Transferable contents = clipboard.getContents(this);
        // Null when the clipboard is empty or offers no string flavor.
        if (!hasText(contents)) {
            return null;
        }

        // Any exception while reading the data also yields null.
        try {
            return (String) contents.getTransferData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            return null;
        }
    }

    private void replaceSelection(String text) {
        try {
            // Start is read before deleting so the new text lands where the old selection began:
            // with "world" selected in "hello world", pasting "there" removes 5 characters at 6,
            // then inserts at 6.
            int selStart = component.getSelectionStart();
            deleteSelection();
            component.getDocument().insertString(selStart, text, null);
        } catch (javax.swing.text.BadLocationException ex) {
        }
    }

    private void deleteSelection() {
        try {
            // Removes as many characters as the snapshot held, starting at the field's current
            // selection start.
            component.getDocument().remove(component.getSelectionStart(), selectedText.length());
        } catch (javax.swing.text.BadLocationException ex) {
        }
    }

    private void insertAtCaret(final String text) {
        try {
            // The caret position is read at paste time, not when the popup opened.
            int pos = component.getCaretPosition();
            component.getDocument().insertString(pos, text, null);
        } catch (javax.swing.text.BadLocationException ex) {
        }
    }
}
