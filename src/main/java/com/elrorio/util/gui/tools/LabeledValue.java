/*
 * Holds a message pattern and an optional value and formats them through a MessageSetting built on
 * the event bus, falling back to the bare pattern when there is no bus. toString formats the
 * stored value, while the format methods format the values passed to them.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;

public class LabeledValue {
    private final EventBus eventBus;
    private final String pattern;
    private Object value;

    public LabeledValue(EventBus eventBus, String pattern, Object value) {
        super();
        this.eventBus = eventBus;
        Assert.notNull(pattern);
        this.pattern = pattern;
        this.value = value;
    }

    public LabeledValue(EventBus eventBus, String pattern) {
        this(eventBus, pattern, null);
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String format(Object[] values) {
        // The whole array is passed on as a single value.
        return this.formatValue(values);
    }

    public String formatValue(Object value) {
        return this.applyFormat(value);
    }

    @Override
    public String toString() {
        return this.formatValue(this.value);
    }

    private String applyFormat(Object value) {
        String str;
        // A new MessageSetting is built on every call, and markHandled is called on it before
        // formatting.
        if(this.eventBus != null) {
            MessageSetting messageSetting = new MessageSetting(this.eventBus, this.pattern);
            str = messageSetting.markHandled().formatValue(value);
        }
        else {
            // Without an event bus, the pattern is returned as it stands and the value is ignored.
            str = this.pattern;
        }

        return str;
    }
}
