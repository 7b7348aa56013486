package com.elrorio.util.gui.tools;

public class DefaultTableModelHelper implements TableModelHelper {

    public void load(TaskListener listener, Object selection) {
        listener.onStarted(this);
    }
}
