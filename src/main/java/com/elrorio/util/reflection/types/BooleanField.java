/*
 * Field type for a true or false value, with its default.
 */
package com.elrorio.util.reflection.types;

import com.elrorio.util.reflection.FieldType;

public class BooleanField extends FieldType {

    public final boolean defaultValue;

    public BooleanField(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
