/*
 * Integer field type with fixed settings: default 0, range 0 to Integer.MAX_VALUE, step 1.
 */
package com.elrorio.util.reflection.types;

import com.elrorio.util.reflection.FieldType;

public class IntegerField extends FieldType {
    public final int defaultValue = 0;
    public final int minValue = 0;
    public final int maxValue = Integer.MAX_VALUE;
    public final int stepValue = 1;
}
