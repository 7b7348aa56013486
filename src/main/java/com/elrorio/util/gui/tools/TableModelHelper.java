package com.elrorio.util.gui.tools;

public interface TableModelHelper {

    void load(TaskListener listener, Object selection);
}
