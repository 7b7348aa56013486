package com.elrorio.util.reflection;

/**
 * The kind of value a property holds, telling how it is edited.
 */
public class FieldType {
}
