/*
 * Contract for a panel that takes listener registrations and a show request.
 */
package com.elrorio.util.gui.error;

public interface ErrorPanel {
    void register(ErrorPanelListener listener);
    void show();
}
