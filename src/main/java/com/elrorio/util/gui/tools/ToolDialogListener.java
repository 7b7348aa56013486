package com.elrorio.util.gui.tools;

public interface ToolDialogListener {

    void onDialogOpened(ToolDialog dialog);

    void onDialogFailed(ToolDialog dialog, Exception e);
}
