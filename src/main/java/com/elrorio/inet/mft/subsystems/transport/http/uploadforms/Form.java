package com.elrorio.inet.mft.subsystems.transport.http.uploadforms;

/**
 * An upload form of the web client: a name and its fields.
 */
public class Form {
    private final String name;
    private final FormElement[] elements;

    public Form(String name, FormElement[] elements) {
        this.name = name;
        this.elements = elements;
    }

    public String getName() {
        return name;
    }

    public FormElement[] getElements() {
        return elements;
    }
}
