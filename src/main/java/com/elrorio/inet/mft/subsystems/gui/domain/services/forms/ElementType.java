/*
 * Turns a name and a comma-separated value into the form element class for each kind. Text kinds
 * keep the value whole, and list kinds split it into choices.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.DropdownElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.MemoElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.MultiselectElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.RadioElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.TextElement;

/**
 * The kinds of upload form fields, each making its own element.
 */
public enum ElementType {
    TEXT, MEMO, DROPDOWN, MULTISELECT, RADIO;

    public static int marker;

    public FormElement elementFor(String name, ElementEditorView view) {
        return create(name, view.getValue());
    }

    public FormElement elementFor(NewElementView view) {
        // A new field starts with a trimmed name and no value, so list kinds get no choices.
        return create(view.getName().trim(), "");
    }

    private FormElement create(String name, String value) {
        // The length check is needed because "".split(",") gives one empty string, not an empty
        // array; "a,b" gives two choices, and "a, b" keeps the space in " b".
        String[] values = value.length() == 0 ? new String[0] : value.split(",");
        switch (this) {
            case TEXT:
                return new TextElement(name, value);
            case MEMO:
                return new MemoElement(name, value);
            case DROPDOWN:
                return new DropdownElement(name, values);
            case MULTISELECT:
                return new MultiselectElement(name, values);
            // Reached only by RADIO, since every other constant has its own case.
            default:
                return new RadioElement(name, values);
        }
    }
}
