/*
 * Renders the HTML content in an off-screen JEditorPane and prints it.
 */
package com.elrorio.util.gui.tools;

import java.awt.print.PrinterException;

import javax.swing.JEditorPane;

/**
 * Prints an HTML document through the platform's print dialog.
 */
public class DefaultToolDialog implements ToolDialog {

    public void open(ToolDialogListener listener, String content) {
        try {
            // print returns false when the user cancels the print dialog, and then the listener is
            // told nothing.
            if (new JEditorPane("text/html", content).print()) {
                listener.onDialogOpened(this);
            }
        } catch (PrinterException e) {
            // A printing error goes to the listener instead of the caller.
            listener.onDialogFailed(this, e);
        }
    }
}
