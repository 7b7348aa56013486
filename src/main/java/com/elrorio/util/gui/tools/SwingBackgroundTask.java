/*
 * Base for tasks that run on their own thread while a GlassPaneView covers the given component.
 * runInBackground starts the thread, waits for it to start and then shows the glass pane, and
 * onStart in turn waits until the pane is showing. Errors are kept for rethrowError, and both
 * cancelling and finishing post a RunnableAdapter to the event dispatch thread.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Task;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;

import java.awt.Component;

import javax.swing.SwingUtilities;

public abstract class SwingBackgroundTask extends Task implements com.elrorio.util.gui.background.Task {
    protected final GlassPaneView glassPane;
    protected Throwable error;

    protected SwingBackgroundTask(Component component) {
        super();
        this.glassPane = new GlassPaneView(component);
    }

    public void cancel(TaskView taskView) {
    }

    protected void runInBackground() {
        new Thread(this).start();
        // Waiting first means the task is already running when the glass pane receives it.
        this.waitUntilStarted();
        this.glassPane.show(this);
    }

    @Override
    public void cancel() {
        super.cancel();
        this.notifyOnEdt();
    }

    @Override
    protected void onStart() {
        boolean switchIndicator = GuiLayouts.stopFlag;
        this.error = null;
        while(true) {
            // Polls every 500 ms and also stops once the task is no longer running, so a stopped
            // task does not wait for the pane.
            if(this.glassPane.isShowing() || !this.state.isRunning()) {
                break;
            }

            try {
                Thread.sleep(500);
                continue;
            }
            catch(InterruptedException e) {
                // An interrupt is ignored unless stopFlag was set when onStart began, in which
                // case the wait ends.
                if(!switchIndicator) {
                    continue;
                }
            }
            break;
        }
    }

    @Override
    protected void onError(Throwable throwable) {
        // The error is kept until the next onStart clears it; rethrowError throws it as it is.
        this.error = throwable;
    }

    @Override
    protected void onDone() {
        super.onDone();
        this.notifyOnEdt();
    }

    protected void rethrowError() throws Throwable {
        if(this.error != null) {
            throw this.error;
        }
    }

    protected void notifyOnEdt() {
        SwingUtilities.invokeLater(new RunnableAdapter(this));
    }
}
