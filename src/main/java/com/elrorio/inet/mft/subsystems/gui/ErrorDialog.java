/*
 * Library error dialog that can show a message of its own above the current exception.
 * setException remembers the exception and shows it alone. setMessage then wraps it in a new
 * exception that carries the message as its text, or shows the exception alone again when the
 * message is null or empty.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

/**
 * The error dialog shown with a message of its own above the error.
 */
public class ErrorDialog extends com.elrorio.util.gui.error.swing.ErrorDialog {

    private Exception exception;
    private String message;

    public ErrorDialog(Component parent) {
        super(parent);
    }

    public void setException(Exception exception) {
        this.exception = exception;
        setError(exception);
    }

    public void setMessage(String message) {
        this.message = message;
        // The exception is kept, so the message can be changed without losing it. Set the
        // exception first, otherwise the message wraps a null cause.
        setError(message == null || message.isEmpty() ? exception : new Exception(message, exception));
    }

    public void setTitle(String title) {
        setMessage(title);
    }

    public void display(ErrorDialogListener listener) {
        show(listener);
    }

    public void setListener(ErrorDialogListener listener) {
        show(listener);
    }

    public void dispose() {
        close();
    }
}
