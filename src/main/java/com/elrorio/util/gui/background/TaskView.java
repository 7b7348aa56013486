package com.elrorio.util.gui.background;

/**
 * UI contract a BackgroundTask drives: the view is shown before the work and polled through
 * isShowing by the worker. It is fed progress and messages, reset on cancel and hidden at the end.
 */
public interface TaskView {
    void show(Task task);

    void hide();

    boolean isShowing();

    void setProgress(int value);

    void setMessage(String message);

    void setIndeterminate(boolean flag);

    void reset();
}
