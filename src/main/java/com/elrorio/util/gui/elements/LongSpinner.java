/*
 * JSpinner over a SpinnerNumberModel whose value, bounds and step are all Long, with an
 * integer-pattern number editor whose formatter commits each valid edit and rejects invalid input.
 * The int accessors and bound setters widen to long before boxing, so the model only sees Long
 * values.
 */
package com.elrorio.util.gui.elements;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;

public class LongSpinner
        extends JSpinner {

    private static final int UNIT = 1;
    public static boolean trace = false;


    public LongSpinner(long min, long max, long step, long value) {
        // SpinnerNumberModel throws IllegalArgumentException unless min <= value <= max.
        super(new SpinnerNumberModel(
                Long.valueOf(value),
                Long.valueOf(min),
                Long.valueOf(max),
                Long.valueOf(step)));
        setEditor(new NumberEditor(this, "0"));
        // These calls come after setEditor because getFormatter2 reads the text field of the
        // current editor.
        setCommitsOnValidEdit2(true);
        setAllowsInvalid2(false);
    }

    public LongSpinner(long min, long max, long step) {
        this(min, max, step, min);
    }

    public LongSpinner(long min, long max) {
        this(min, max, UNIT);
    }

    public int getIntValue() {
        // Narrowing keeps the low 32 bits, so a stored 4294967297 reads as 1.
        return ((Long) getValue()).intValue();
    }

    public void setIntValue(int value) {
        setValue((long) value);
    }

    public long getLongValue() {
        return ((Long) getValue());
    }

    public void setLongValue(long value) {
        setValue(value);
    }

    /**
     * Widening to Long matters because SpinnerNumberModel compares bounds and value through
     * Comparable, and a Long cannot be compared with an Integer.
     */
    public void setMinimumValue(int min) {
        ((SpinnerNumberModel)getModel()).setMinimum((long) min);
    }

    public void setMaximumValue(int max) {
        ((SpinnerNumberModel)getModel()).setMaximum((long) max);
    }

    public void setColumns2(int columns) {
        ((DefaultEditor)getEditor()).getTextField().setColumns(columns);
    }

    /**
     * Sets whether the editor's formatter commits the value on every valid edit.
     */
    public void setCommitsOnValidEdit2(boolean commit) {
        getFormatter2().setCommitsOnValidEdit(commit);
    }

    /**
     * Sets whether the editor's formatter allows invalid values to be entered.
     */
    public void setAllowsInvalid2(boolean allowsInvalid) {
        getFormatter2().setAllowsInvalid(allowsInvalid);
    }

    private DefaultFormatter getFormatter2() {
        JFormattedTextField ftf = ((DefaultEditor)getEditor()).getTextField();
        return (DefaultFormatter) ftf.getFormatter();
    }

}
