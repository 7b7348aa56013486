package com.elrorio.util.gui.tools;

public interface TaskListener {

    void onStarted(TableModelHelper helper);

    void onFailed(TableModelHelper helper, Exception e);
}
