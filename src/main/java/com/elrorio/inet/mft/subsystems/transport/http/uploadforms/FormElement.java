/*
 * Base class of upload-form fields: each field keeps a name and accepts a visitor, which the
 * subclass casts to its own Visitor interface.
 */
package com.elrorio.inet.mft.subsystems.transport.http.uploadforms;

import com.elrorio.util.VisitorException;

/**
 * A field of an upload form.
 */
public abstract class FormElement {
    private final String name;

    protected FormElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Object accept(Object visitor) throws VisitorException;
}
