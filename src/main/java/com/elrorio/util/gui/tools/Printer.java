package com.elrorio.util.gui.tools;

import java.awt.print.Printable;

public interface Printer {

    void print(PrintListener listener, Printable printable);
}
