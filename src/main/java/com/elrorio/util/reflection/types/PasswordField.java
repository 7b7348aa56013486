/*
 * Field type for a secret string, with a default value.
 */
package com.elrorio.util.reflection.types;

import com.elrorio.util.reflection.FieldType;

public class PasswordField extends FieldType {
    public final String defaultValue;

    public PasswordField(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
