/*
 * Inserts text into a text component, wrapping it with Variables.toReference only when the
 * insertion point lies outside a %-delimited reference.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

import com.elrorio.inet.mft.subsystems.Variables;
import com.elrorio.util.gui.elements.TextInserter;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class VariableAwareTextField extends TextInserter {

    public VariableAwareTextField(JTextComponent component) {
        super(component);
    }

    @Override
    public void insert(String text) {
        super.insert(transformInput(text));
    }

    /**
     * The insertion point is the selection start when text is selected, otherwise the caret, and
     * every '%' before it is counted. Example: with a%x%b before the caret, two are counted and
     * the text is wrapped; with a%x only one is counted and the text goes in unchanged.
     */
    private String transformInput(String text) {
        String transformed = text;
        int caretPosition = 0;
        if(component.getSelectedText() != null)
            caretPosition = component.getSelectionStart();
        else
            caretPosition = component.getCaretPosition();

        try {
            String precedingText = component.getText(0, caretPosition);
            int percentCount = 0;
            for(int i = 0; i < caretPosition; i++) {
                percentCount += precedingText.charAt(i) == '%' ? 1 : 0;
            }
            // an even number of '%' before the insertion point means it lies outside a variable reference
            if(percentCount % 2 == 0)
                transformed = Variables.toReference(text);
        } catch (BadLocationException e) {
            // keep the text unchanged
        }

        return transformed;
    }
}
