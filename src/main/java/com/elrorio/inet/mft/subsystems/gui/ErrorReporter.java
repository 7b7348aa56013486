/*
 * Error dialog that is its own listener, so it can be shown before anyone asks to hear of it.
 * showError displays the error with this object as the dialog's listener. When the dialog fires,
 * onDialogEvent hands the event to the listener set last.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

/**
 * An {@link ErrorDialog} shown before its listener is given: tells the listener set last when it is closed.
 */
public class ErrorReporter extends ErrorDialog implements ErrorDialogListener {

    private ErrorDialogListener listener;

    public ErrorReporter(Component parent) {
        super(parent);
    }

    public void showError(Throwable error) {
        setError(error);
        show(this);
    }

    public void report(Throwable error) {
        showError(error);
    }

    public void setListener(ErrorDialogListener listener) {
        this.listener = listener;
    }

    public void reset() {
        close();
    }

    public void onDialogEvent(ErrorDialog dialog) {
        // Cleared before the call, so each listener hears at most one event. A listener that sets
        // a new one during its callback keeps it.
        ErrorDialogListener closed = listener;
        listener = null;
        if (closed != null) {
            closed.onDialogEvent(dialog);
        }
    }
}
