/*
 * Field type for a directory path, with a string default.
 */
package com.elrorio.util.reflection.types;

import com.elrorio.util.reflection.FieldType;

public class DirectoryField extends FieldType {
    public final String defaultValue;

    public DirectoryField(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
