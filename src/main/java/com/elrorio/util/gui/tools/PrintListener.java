package com.elrorio.util.gui.tools;

public interface PrintListener {

    void onPrintStarted(Printer printer);

    void onPrintFailed(Printer printer, Exception e);
}
