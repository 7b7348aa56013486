/*
 * Describes one configurable property: its name, its field type with any default, and flags for
 * whether it is required or advanced.
 */
package com.elrorio.util.reflection;

public class PropertyDescriptor {

    public final String propertyName;
    public final FieldType fieldType;
    public final boolean required;
    public final boolean advanced;

    public PropertyDescriptor(String propertyName, FieldType fieldType, boolean required, boolean advanced) {
        this.propertyName = propertyName;
        this.fieldType = fieldType;
        this.required = required;
        this.advanced = advanced;
    }
}
