package com.elrorio.util.gui.tools;

public interface ToolDialog {

    void open(ToolDialogListener listener, String content);
}
