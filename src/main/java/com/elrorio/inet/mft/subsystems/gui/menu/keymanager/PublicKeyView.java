/*
 * Shows a key's text in a read-only, scrollable area inside a modal message dialog. show fills the
 * text, blocks until the dialog closes and then calls the listener. handle wraps a FinishListener
 * so that it hears onClosed instead. The text area is created once and reused, with the clipboard
 * menu installed on it.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a key's text.
 */
public class PublicKeyView implements LocalePresenterContract {

    private final Component parent;
    private final JTextArea text = new JTextArea();

    public static PublicKeyView create(Component parent, ClipboardContextMenu clipboard) {
        return new PublicKeyView(parent, clipboard);
    }

    public PublicKeyView(Component parent, ClipboardContextMenu clipboard) {
        this.parent = parent;
        text.setEditable(false);
        clipboard.install(text);
    }

    public void show(PublicKeyViewListener listener, java.security.PublicKey key) {
        // String.valueOf gives "null" for a null key and the key's toString otherwise.
        text.setText(String.valueOf(key));
        // Moving the caret to 0 scrolls the reused area back to the top.
        text.setCaretPosition(0);
        JScrollPane pane = new JScrollPane(text);
        pane.setPreferredSize(new Dimension(560, 360));
        JOptionPane.showMessageDialog(parent, pane, "Public Key", JOptionPane.PLAIN_MESSAGE);
        // showMessageDialog blocks, so this runs only after the user has closed the view.
        listener.onPublicKeyViewClosed(this);
    }

    public void handle(final FinishListener listener, java.security.PublicKey key) {
        show(new PublicKeyViewListener() {
            public void onPublicKeyViewClosed(PublicKeyView view) {
                listener.onClosed(PublicKeyView.this);
            }
        }, key);
    }
}
