/*
 * JSpinner with a RangeNumberModel and a SpinnerTextEditor, exposing its value as int, long or
 * text, and exposing the editor's text field.
 */
package com.elrorio.util.gui.elements;

import javax.swing.JSpinner;
import javax.swing.JTextField;

public class TextFieldSpinner extends JSpinner {

    private static final int UNIT = 1;

    public TextFieldSpinner(long minimum, long maximum, long step, long value) {
        // RangeNumberModel takes the value first, then minimum, maximum and step.
        super(new RangeNumberModel(value, minimum, maximum, step));
        setEditor(new SpinnerTextEditor(this));
    }

    public TextFieldSpinner(long min, long max, long step) {
        this(min, max, step, min);
    }

    public TextFieldSpinner(long min, long max) {
        this(min, max, UNIT);
    }

    public int getIntValue() {
        // The cast requires the model to hold a Long; the int form keeps only the low 32 bits.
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

    public String getValueText() {
        return getValue().toString();
    }

    public JTextField getTextField() {
        // Throws ClassCastException if setEditor has replaced the SpinnerTextEditor.
        return ((SpinnerTextEditor)getEditor()).getTextField();
    }
}
