/*
 * Runs one print job for a Printable, reporting to a PrintListener when it starts and when it
 * fails.
 */
package com.elrorio.util.gui.tools;

import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints through the platform's print dialog.
 */
public class DefaultPrinter implements Printer {

    public void print(PrintListener listener, Printable printable) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(printable);
        // If the user cancels the dialog, nothing is printed and the listener hears nothing.
        if (!job.printDialog()) {
            return;
        }
        // The start is reported before printing; there is no separate call when printing succeeds.
        listener.onPrintStarted(this);
        try {
            job.print();
        } catch (PrinterException e) {
            listener.onPrintFailed(this, e);
        }
    }
}
