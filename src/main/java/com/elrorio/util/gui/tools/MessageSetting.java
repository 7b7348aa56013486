/*
 * Holds a message key and optional text, and formats the text with MessageFormat. markHandled
 * dispatches this setting to each listener's onMessageSetting. A listener that calls setText
 * stores the text and marks it handled; until then getText falls back to the key.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.Listener;
import com.elrorio.util.Tally;

import java.text.MessageFormat;

public class MessageSetting extends Tally {
    private final String key;
    private String text;

    public MessageSetting(EventBus owner, String key) {
        super(owner);
        Assert.notNull(key);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text != null ? text : key;
    }

    public String format2(Object[] args) {
        String text = getText();
        // Null args return the text as it is, so quotes and braces in it are not processed.
        return args != null ? new MessageFormat(text).format(args) : text;
    }

    public String formatValue(Object value) {
        // An Object[] value supplies all the arguments, and any other value becomes the single
        // argument; for example, text "Row {0}" with value 7 gives "Row 7".
        return value == null ? getText() :
                (value instanceof Object[] ? format2((Object[])value) : format2(new Object[] {value}));
    }

    public void setText(String text) {
        Assert.notNull(text);
        this.text = text;
        setHandled();
    }

    public MessageSetting markHandled() {
        dispatch();
        return this;
    }

    @Override
    protected void accept(Listener listener) {
        ((MessageSettingListener) listener).onMessageSetting(this);
    }
}
