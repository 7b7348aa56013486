package com.elrorio.util.gui.clipboard;

import javax.swing.text.JTextComponent;

public interface ClipboardManager {

    void install(JTextComponent component);
}
