/*
 * Builds a modal JOptionPane confirmation from a title, a message, an optional value and extra
 * components, and reports whether the yes/OK button was chosen. Before display, the title and the
 * message are each wrapped in a LabeledValue together with the EventBus, and the message also
 * receives the value. Components added through addComponent are kept for the dialog object's
 * lifetime and appear under the message on every later call.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ConfirmDialog {


    public static final int QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;
    public static final int OK_CANCEL_OPTION = JOptionPane.OK_CANCEL_OPTION;
    public static final int YES_NO_OPTION = JOptionPane.YES_NO_OPTION;
    public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;

    public static final int WARNING_MESSAGE =  JOptionPane.WARNING_MESSAGE;
    private final EventBus resources;
    private final String title;
    private final String message;
    /**
     * This list grows across calls; no method removes a component once it has been added.
     */
    private final List extraComponents = new ArrayList();
    private final int messageType;
    private final int optionType;
    private final int confirmValue;
    private Object value;

    public ConfirmDialog(EventBus resources, String title, String message, Object value, int messageType, int optionType) {
        this.resources = resources;
        Assert.notNull(title);
        this.title = title;
        Assert.notNull(message);
        this.message = message;
        this.messageType = messageType;
        this.optionType = optionType;
        // YES_OPTION and OK_OPTION share the value 0, so this matches both YES_NO and OK_CANCEL
        // dialogs.
        confirmValue = JOptionPane.YES_OPTION;
        this.value = value;
    }

    public ConfirmDialog(EventBus resources, String title, String message, int messageType, int optionType) {
        this(resources, title, message, null, messageType, optionType);
    }

    public ConfirmDialog(EventBus resources, String title, String message, int optionType) {
        this(resources, title, message, QUESTION_MESSAGE, optionType);
    }

    public ConfirmDialog(EventBus resources, String title, String message) {
        this(resources, title, message, QUESTION_MESSAGE, YES_NO_OPTION);
    }

    public void addComponent(JComponent component) {
        extraComponents.add(component);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * The whole array travels as one value into the message's LabeledValue.
     */
    public boolean confirmValues(Object[] values) {
        return confirm(values);
    }

    // Shows the dialog and reports whether the user picked the confirming option.
    public boolean confirm(Object value) {
        int result = JOptionPane.showConfirmDialog(null, buildMessage(value), buildTitle(), optionType, messageType);
        // Closing the window returns CLOSED_OPTION (-1), No returns 1 and Cancel returns 2, so
        // each of those yields false.
        return confirmValue == result;
    }

    public boolean confirmValue() {
        return confirm(value);
    }

    private String buildTitle() {
        return new LabeledValue(resources, title).toString();
    }

    // The formatted message text followed by any extra components.
    private Object buildMessage(Object value) {
        List list = new ArrayList();
        list.add(new LabeledValue(resources, message, value).toString());
        list.addAll(extraComponents);
        // JOptionPane lays out an Object[] message one element per row, showing strings as text
        // and components as themselves.
        return list.toArray(new Object[list.size()]);
    }



}
