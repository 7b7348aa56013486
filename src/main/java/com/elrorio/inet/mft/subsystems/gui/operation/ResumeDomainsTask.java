/*
 * Resumes every domain the ManagementService lists, as one BackgroundTask, and reports to a
 * ConnectionListener through onStarted or onStopped. resumeDomains stores listener and service
 * after null checks and calls launch; no result value is kept.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

public class ResumeDomainsTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog handler;
    private ConnectionListener listener;
    private ManagementService service;

    public ResumeDomainsTask(TaskView view, ErrorDialog handler) {
        super(view);
        Checks.requireNonNull(handler);
        this.handler = handler;
    }

    public static ResumeDomainsTask create(Component parent) {
        return new ResumeDomainsTask(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    public void resumeDomains(ConnectionListener listener, ManagementService service) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(service);
        this.service = service;
        launch();
    }

    public void onDialogEvent(ErrorDialog e) {
        handler.close();
        // A failure shown in the dialog ends as onStopped once the dialog raises its event.
        listener.onStopped(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Domains are resumed one by one in the order getDomainNames returns; an exception stops
        // the loop, so earlier domains stay resumed and later ones are not touched.
        for (String domain : service.getDomainNames()) {
            service.resumeDomain(domain);
        }
    }

    @Override
    protected void onFinished() {
        listener.onStarted(this);
    }

    @Override
    protected void onCancelled() {
        listener.onStopped(this);
    }

    @Override
    protected void onError(Exception e) {
        handler.setError(e);
        handler.show(this);
    }
}
