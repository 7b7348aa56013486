/*
 * Field type for free text, carrying its default value.
 */
package com.elrorio.util.reflection;

public class StringField extends FieldType {
    public final String defaultValue;

    public StringField(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
