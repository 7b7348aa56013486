/*
 * Field type for a file, whose default is always the empty string.
 */
package com.elrorio.util.reflection.types;

import com.elrorio.util.reflection.FieldType;

public class FileField extends FieldType {
    public final String defaultValue = "";
}
