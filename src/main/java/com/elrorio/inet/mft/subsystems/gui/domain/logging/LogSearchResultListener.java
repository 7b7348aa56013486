/*
 * Callbacks from LogSearchResultWindow's buttons: print its text, reload it, or clear it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.print.Printable;

public interface LogSearchResultListener {

    void print(Printable printable);

    void reload(LogSearchResultWindow window);

    void clearView(LogSearchResultWindow window);
}
