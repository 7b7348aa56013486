/*
 * A named field that holds one value and is visited through its own nested Visitor interface.
 */
package com.elrorio.inet.mft.subsystems.transport.http.uploadforms;

import com.elrorio.util.VisitorException;

/**
 * A one-line text field of an upload form.
 */
public class TextElement extends FormElement {
    private final String value;

    public TextElement(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * A visitor that does not implement TextElement.Visitor fails here with a ClassCastException;
     * the visit's result is returned unchanged.
     */
    public Object accept(Object visitor) throws VisitorException {
        return ((Visitor) visitor).visit(this);
    }

    public interface Visitor {

        Object visit(TextElement element) throws VisitorException;
    }
}
