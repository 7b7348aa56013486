/*
 * Shows a modal JOptionPane message whose title and text are resolved through LabeledValue from
 * the bus and two keys; the text also takes a value. A value can be passed on each call, or stored
 * and shown later with showValue or showValueIn. Every path ends in showDialog, which builds the
 * text and title and opens the dialog with the fixed message type.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;

import java.awt.Component;

import javax.swing.JOptionPane;

public class MessageDialog {
    /**
     * These values equal JOptionPane's ERROR_MESSAGE, WARNING_MESSAGE, INFORMATION_MESSAGE and
     * PLAIN_MESSAGE, and messageType is handed to it unchanged; the three-argument constructor
     * defaults to ERROR_TYPE.
     */
    public static final int ERROR_TYPE = 0;
    public static final int WARNING_TYPE = 2;
    public static final int INFORMATION_TYPE = 1;
    public static final int PLAIN_TYPE = -1;

    private final EventBus bus;
    private final String titleKey;
    private final String messageKey;
    private final int messageType;
    private Object value;

    public MessageDialog(EventBus owner, String titleKey, String messageKey, Object value,
                         int messageType) {
        this.bus = owner;
        Assert.notNull(titleKey);
        this.titleKey = titleKey;
        Assert.notNull(messageKey);
        this.messageKey = messageKey;
        this.messageType = messageType;
        this.value = value;
    }

    public MessageDialog(EventBus owner, String titleKey, String messageKey, int messageType) {
        this(owner, titleKey, messageKey, null, messageType);
    }

    public MessageDialog(EventBus owner, String titleKey, String messageKey) {
        this(owner, titleKey, messageKey, ERROR_TYPE);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
        
    /**
     * The array travels as a single value object, so how its elements are used is decided by
     * LabeledValue.
     */
    public void showFormatted(Object[] args) {
        show(args);
    }

    /**
     * A null parent makes JOptionPane use its default frame as the dialog's owner.
     */
    public void show(Object value) {
        showDialog(null, value);
    }

    public void showDialog(Component parent, Object value) {
        String message = buildMessage(value);
        String title = buildTitle();
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    /**
     * Shows the stored value rather than an argument; setValue changes what later calls display.
     */
    public void showValue() {
        show(value);
    }

    public void showValueIn(Component owner) {
        showDialog(owner, value);
    }

    private String buildTitle() {
        return new LabeledValue(bus, titleKey).toString();
    }

    private String buildMessage(Object value) {
        return new LabeledValue(bus, messageKey, value).toString();
    }
}
