/*
 * Asks the user to confirm a field's removal and only then tells the listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks before a field is taken out of a form.
 */
public class ElementDeleter {

    /**
     * Owner for the confirmation dialog; may be null.
     */
    private final Component parent;

    public ElementDeleter(Component parent) {
        this.parent = parent;
    }

    public void start(ElementEditorEvents listener, FormElement element) {
        // Only Yes removes the field; No or closing the dialog leaves it in place.
        if (JOptionPane.showConfirmDialog(parent, "Delete the field " + element.getName() + "?", "Upload form",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            listener.removeElement(element);
        }
    }
}
