/*
 * A named field that holds a list of values and is visited through its own nested Visitor
 * interface.
 */
package com.elrorio.inet.mft.subsystems.transport.http.uploadforms;

import com.elrorio.util.VisitorException;

/**
 * A multiple-choice list of an upload form.
 */
public class MultiselectElement extends FormElement {
    private final String[] values;

    public MultiselectElement(String name, String[] values) {
        super(name);
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }

    /**
     * A visitor that does not implement MultiselectElement.Visitor fails here with a
     * ClassCastException; the visit's result is returned unchanged.
     */
    public Object accept(Object visitor) throws VisitorException {
        return ((Visitor) visitor).visit(this);
    }

    public interface Visitor {

        Object visit(MultiselectElement element) throws VisitorException;
    }
}
