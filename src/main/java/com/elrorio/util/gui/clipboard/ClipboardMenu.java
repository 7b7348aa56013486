/*
 * Popup view for clipboard actions: shown at a point over a component, hidden, and with per-item
 * enable flags.
 */
package com.elrorio.util.gui.clipboard;

import java.awt.Component;

public interface ClipboardMenu {

    void show(ClipboardAction clipboardAction, Component component, int x, int y);

    void hide();

    void setCopyEnabled(boolean enabled);
    void setCutEnabled(boolean enabled);
    void setPasteEnabled(boolean enabled);
}
