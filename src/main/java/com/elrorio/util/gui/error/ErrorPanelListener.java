/*
 * Callback contract whose onShown receives the ErrorPanel it concerns.
 */
package com.elrorio.util.gui.error;

public interface ErrorPanelListener {
    void onShown(ErrorPanel panel);
}
