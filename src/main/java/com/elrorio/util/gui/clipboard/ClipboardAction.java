/*
 * Copy, cut and paste callbacks, each passed the active ClipboardMenu.
 */
package com.elrorio.util.gui.clipboard;

public interface ClipboardAction {

    void copy(ClipboardMenu activeMenu);

    void cut(ClipboardMenu activeMenu);

    void paste(ClipboardMenu activeMenu);
}
