package com.elrorio.util.gui.background;

public interface Task {
    void start(TaskView view);
}
