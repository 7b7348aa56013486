/*
 * Holds an upload form's name and fields, plus an optional description, group, and batch and
 * enabled flags.
 */
package com.elrorio.inet.mft.subsystems.transport.http.uploadforms;

/**
 * An upload form of the web client: a name and its fields.
 */
public class Form {
    private final String name;
    private final FormElement[] elements;
    private String description;
    private boolean batch;
    private boolean enabled;
    private String group;

    /**
     * This constructor leaves description and group null, and batch and enabled false.
     */
    public Form(String name, FormElement[] elements) {
        this.name = name;
        this.elements = elements;
    }

    public Form(String name, String description, boolean batch, boolean enabled, String group, FormElement[] elements) {
        this(name, elements);
        this.description = description;
        this.batch = batch;
        this.enabled = enabled;
        this.group = group;
    }

    public String getDescription() {
        return description;
    }

    public boolean isBatch() {
        return batch;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the array that was passed to the constructor itself, so changes made to it show
     * through the form.
     */
    public FormElement[] getElements() {
        return elements;
    }
}
