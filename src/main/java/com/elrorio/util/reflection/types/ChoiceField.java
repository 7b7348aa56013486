/*
 * Field type whose value is one of the given variants, with a flag marking the choice optional.
 */
package com.elrorio.util.reflection.types;

import com.elrorio.util.reflection.FieldType;

public class ChoiceField extends FieldType {
    public final String[] variants;
    public final boolean optional;

    public ChoiceField(String[] variants, boolean optional) {
        this.variants = variants;
        this.optional = optional;
    }
}
