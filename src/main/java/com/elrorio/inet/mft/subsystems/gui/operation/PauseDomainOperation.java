/*
 * Pauses one named domain and then reads back its statistics, both through ManagementService,
 * behind a glass-pane view. start stores the listener, service and domain name, then calls launch.
 * doWork fills the statistics reference, and onFinished passes it to PauseDomainListener.done and
 * clears it. A cancel, or dismissing the error dialog that onError shows, reaches cancelled
 * instead.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class PauseDomainOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter errorHandler;

    /**
     * Empty until doWork succeeds; an AtomicReference carries the statistics from doWork to
     * onFinished so the write is visible to whichever thread runs onFinished.
     */
    private final AtomicReference<DomainStatistics> statistics;

    private PauseDomainListener listener;
    private ManagementService managementService;
    private String domainName;

    public static PauseDomainOperation create(Component parent) {
        return new PauseDomainOperation(new GlassPaneView(parent), new ErrorReporter(parent));
    }

    public PauseDomainOperation(TaskView view, ErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;
        
        statistics = new AtomicReference<>();
    }

    /**
     * Rejects null arguments before launch, so doWork always has a service and a domain name.
     */
    public void start(PauseDomainListener listener, ManagementService managementService, String domainName) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull((Object) domainName);
        this.domainName = domainName;

        launch();
    }

    /**
     * Drops any statistics already read and reports the failed run as cancelled.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        statistics.set(null);
        
        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Statistics are read only after pauseDomain returns; if the pause throws, no statistics
        // are fetched.
        managementService.pauseDomain(domainName);
        statistics.set(managementService.getDomainStatistics(domainName));
    }

    @Override
    protected void onFinished() {
        // getAndSet delivers the statistics and clears the reference, so nothing is held after
        // completion.
        listener.done(this, statistics.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
