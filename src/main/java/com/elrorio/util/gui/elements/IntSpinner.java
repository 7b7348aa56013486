/*
 * LongSpinner preset to the range 1 to 65535 with step 1; without a value argument it starts at
 * the minimum.
 */
package com.elrorio.util.gui.elements;

public final class IntSpinner
        extends LongSpinner {

    public static final int MIN_VALUE = 1;
    public static final int MAX_VALUE = 65535;

    /**
     * The spinner starts at min, then value replaces it.
     */
    public IntSpinner(long min, long max, int value) {
        super(min, max);
        this.setIntValue(value);
    }

    public IntSpinner(int min, int max) {
        this(min, max, min);
    }

    public IntSpinner(int value) {
        this(MIN_VALUE,
             MAX_VALUE,
             value);
    }

    public IntSpinner() {
        this(MIN_VALUE,
             MAX_VALUE);
    }


}
