package com.elrorio.util.gui.elements;

import javax.swing.SpinnerNumberModel;

/**
 * A spinner model of longs that also takes its value from typed text, without
 * notifying the editor the text came from.
 */
public class RangeNumberModel extends SpinnerNumberModel {

    private boolean typing;

    public RangeNumberModel(long value, long minimum, long maximum, long step) {
        super(Long.valueOf(value), Long.valueOf(minimum), Long.valueOf(maximum), Long.valueOf(step));
    }

    public void setValueText(String text) {
        Long value;
        try {
            value = Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (value < ((Number) getMinimum()).longValue() || value > ((Number) getMaximum()).longValue()) {
            return;
        }
        typing = true;
        try {
            setValue(value);
        } finally {
            typing = false;
        }
    }

    @Override
    protected void fireStateChanged() {
        if (!typing) {
            super.fireStateChanged();
        }
    }
}
