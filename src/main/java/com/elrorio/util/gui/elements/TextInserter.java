package com.elrorio.util.gui.elements;

import javax.swing.text.JTextComponent;

/**
 * Inserts text into a text component at its caret, over its selection.
 */
public class TextInserter {

    protected final JTextComponent component;

    public TextInserter(JTextComponent component) {
        this.component = component;
    }

    public void insert(String text) {
        component.replaceSelection(text);
    }
}
