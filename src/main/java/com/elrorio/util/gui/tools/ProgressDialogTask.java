/*
 * Runs a wrapped task on an executor while showing a dialog, and is itself a Task. execute hands
 * the wrapped task to the executor inside a RunnableTaskAdapter with this object as its listener,
 * waits until that task has started, then shows the dialog and disposes it once setVisible
 * returns. When the wrapped task finishes, onFinished schedules a DialogDisposer on the Swing
 * event thread, and closing the window is handled by a CancelOnCloseListener built on this object.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;
import com.elrorio.util.Executor;
import com.elrorio.util.Task;
import com.elrorio.util.TaskListener;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class ProgressDialogTask extends Task implements TaskListener {
    private final JDialog dialog;
    final Task task;
    private final Executor executor;

    public ProgressDialogTask(ModalDialog dialog, Task task, Executor executor) {
        super();
        Assert.notNull(dialog);
        this.dialog = dialog;
        Assert.notNull(task);
        this.task = task;
        Assert.notNull(executor);
        this.executor = executor;
        // Every public constructor passes through here, so each dialog gets the close listener
        // exactly once.
        this.dialog.addWindowListener(new CancelOnCloseListener(this));
    }

    public ProgressDialogTask(String title, boolean isModal, Task task, Executor executor) {
        this(new ModalDialog(null, title, isModal), task, executor);
    }

    public ProgressDialogTask(Frame frame, String title, boolean isModal, Task task, Executor executor) {
        this(new ModalDialog(frame, title, isModal), task, executor);
    }

    public void awaitDialog(Task task) {
        // Polls every 100 ms until the dialog is visible or the given task is done; interrupts are
        // swallowed and the wait continues.
        while(!this.dialog.isVisible()) {
            if(task.isDone()) {
                break;
            }

            try {
                Thread.sleep(100);
            }
            catch(InterruptedException e) {
            }
        }
    }

    public void onError(Task task, Throwable throwable) {
    }

    public void onFinished(Task task) {
        // The disposer runs later on the event dispatch thread, not on the thread that reports the
        // finish.
        SwingUtilities.invokeLater(new DialogDisposer(this));
    }

    public JDialog getDialog() {
        return this.dialog;
    }

    @Override
    protected void execute() throws Exception {
        this.runTask();
        this.showDialog();
        this.disposeDialog();
    }

    private void runTask() {
        RunnableTaskAdapter adapter = new RunnableTaskAdapter(this.task, null);
        // The listener is added before the adapter is handed to the executor, so it is in place
        // before the task can run.
        adapter.addListener(this);
        this.executor.execute(adapter);
        // Blocks until the wrapped task has started, so the dialog is never shown before the work
        // begins.
        adapter.waitUntilStarted();
    }

    private void showDialog() {
        // For a modal dialog this call blocks until the dialog is hidden, so disposeDialog runs
        // only afterwards.
        this.dialog.setVisible(true);
    }

    final void hideDialog() {
        this.dialog.setVisible(false);
    }

    private void disposeDialog() {
        this.dialog.dispose();
    }
}
