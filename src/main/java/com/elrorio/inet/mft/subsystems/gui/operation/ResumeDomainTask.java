/*
 * Resumes one domain through a ManagementService as a BackgroundTask and then reports the domain's
 * fresh statistics to a ResumeDomainListener. loadStatistics checks and stores the arguments and
 * calls launch. doWork resumes first and reads statistics second, and onFinished hands those
 * statistics over; cancellation and dismissed errors both end in onFailure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class ResumeDomainTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog handler;
    private final AtomicReference<DomainStatistics> result;
    private ResumeDomainListener listener;
    private ManagementService service;
    private String domain;

    public ResumeDomainTask(TaskView view, ErrorDialog handler) {
        super(view);
        Checks.requireNonNull(handler);
        this.handler = handler;
        this.result = new AtomicReference<DomainStatistics>();
    }

    public static ResumeDomainTask create(Component parent) {
        return new ResumeDomainTask(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    public void loadStatistics(ResumeDomainListener listener, ManagementService service, String domain) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(service);
        this.service = service;
        Checks.requireNonNull((Object) domain);
        this.domain = domain;
        launch();
    }

    public void onDialogEvent(ErrorDialog e) {
        handler.close();
        result.set(null);
        listener.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Order matters: statistics are read only after the resume call returns, so they reflect
        // the resumed domain; if resumeDomain throws, no statistics are read and the task goes to
        // onError.
        service.resumeDomain(domain);
        result.set(service.getDomainStatistics(domain));
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) delivers the statistics and leaves the holder empty for a later run.
        listener.onSuccess(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onFailure(this);
    }

    @Override
    protected void onError(Exception e) {
        handler.setError(e);
        handler.show(this);
    }
}
