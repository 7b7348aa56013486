/*
 * Creates a log search on a named server instance as a background task. start checks and stores
 * the listener, the management service, the instance name and the LogSearch, then launches the
 * task. doWork calls newLogSearch with the instance name and the search. The listener's done
 * receives the search on success. Cancellation, and dismissal of the dialog the error reporter
 * shows on failure, both lead to cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class LogSearchCreateOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter reporter;
    /**
     * Holds the search between start and onFinished. getAndSet(null) there passes the search to
     * the listener and clears the reference in one step.
     */
    private final AtomicReference<LogSearch> searchRef;

    private LogSearchListener listener;
    private ManagementService managementService;
    private String instanceName;

    public static LogSearchCreateOperation create(Component owner) {
        return new LogSearchCreateOperation(new GlassPaneView(owner),
                                                   new ErrorReporter(owner));
    }

    public LogSearchCreateOperation(TaskView view, ErrorReporter reporter) {
        super(view);
        Checks.notNull(reporter);
        this.reporter = reporter;
        searchRef = new AtomicReference<LogSearch>();
    }

    public void start(LogSearchListener listener, ManagementService managementService,
                           String instanceName, LogSearch search) {

        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        // The cast picks the Object overload of Checks.notNull for the instance name.
        Checks.notNull((Object) instanceName);
        this.instanceName = instanceName;

        Checks.notNull(search);
        searchRef.set(search);

        // launch comes last, after every field doWork reads has been set.
        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        reporter.reset();
        searchRef.set(null);
        // Clearing searchRef first means a later read of the reference gets null.
        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.newLogSearch(instanceName, searchRef.get());
    }

    @Override
    protected void onFinished() {
        listener.done(this, searchRef.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        reporter.report(e);
        // This object becomes the dialog listener, so closing the error dialog runs onDialogEvent.
        reporter.setListener(this);
    }

}
