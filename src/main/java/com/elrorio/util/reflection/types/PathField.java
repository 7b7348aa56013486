/*
 * Field type for a path, whose default is always the empty string.
 */
package com.elrorio.util.reflection.types;

import com.elrorio.util.reflection.FieldType;

public class PathField extends FieldType {
    public final String defaultValue = "";
}
