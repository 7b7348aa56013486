/*
 * Asks a management service to sync server state from a failover manager, then polls until the
 * sync completes. start checks and stores the listener, the service and a
 * FailoverServiceConfiguration, then launches the task. doWork unpacks the manager's host, port,
 * connection timeout and credentials, plus the IP substitutor and force-start flag, from the
 * configuration. It then waits in awaitSyncCompletion. On success the listener's done gets the
 * configuration. Cancellation and dismissal of the error dialog both end in cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.TimeInterval;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class FailoverSyncOperation extends BackgroundTask implements ErrorDialogListener {

    /**
     * Poll spacing for awaitSyncCompletion: a sync that completes after 7 seconds is seen at the
     * third check, about 9 seconds after polling starts.
     */
    private static final TimeInterval pollInterval = TimeInterval.ofSeconds(3L);

    private final ErrorReporter reporter;
    /**
     * Holds the configuration from start until onFinished takes it with getAndSet, or until a
     * dismissed error dialog clears it.
     */
    private final AtomicReference<FailoverServiceConfiguration> configurationRef;

    private FailoverConfigListener listener;
    private ManagementService managementService;

    public static FailoverSyncOperation create(Component owner) {
        return new FailoverSyncOperation(new GlassPaneView(owner),
                new ErrorReporter(owner));
    }

    public FailoverSyncOperation(TaskView view, ErrorReporter reporter) {
        super(view);
        Checks.notNull(reporter);
        this.reporter = reporter;
        configurationRef = new AtomicReference<FailoverServiceConfiguration>();
    }

    public void start(FailoverConfigListener listener, ManagementService managementService,
                           FailoverServiceConfiguration config) {

        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(config);
        configurationRef.set(config);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        reporter.reset();
        configurationRef.set(null);
        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        FailoverServiceConfiguration config = configurationRef.get();
        // All connection details come from the manager configuration nested in the failover
        // configuration. Only the IP substitutor and force flag are read from the outer object.
        managementService.syncServerState(config.getManagerConfiguration().getHost(),
                                          config.getManagerConfiguration().getPort(),
                                          config.getManagerConfiguration().getConnectionTimeout(),
                                          config.getManagerConfiguration().getUsername(),
                                          config.getManagerConfiguration().getPassword(),
                                          config.getIpSubstitutor(),
                                          config.isForceStart());

        // syncServerState is followed by a wait, so the task finishes, and the listener hears
        // done, only once the server reports the sync as complete.
        awaitSyncCompletion();
    }

    @Override
    protected void onFinished() {
        listener.done(this, configurationRef.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        reporter.report(e);
        reporter.setListener(this);
    }

    // Waits one interval at a time until the server reports the failover sync as completed.
    private void awaitSyncCompletion() throws Exception {
        // The sleep comes before the first check, so at least one full interval passes even if the
        // sync is already done. There is no upper bound: the loop ends only when the check returns
        // true, or when an exception from sleep or the check propagates out of doWork.
        do {
            pollInterval.sleep();
        } while (!managementService.isFailoverSyncCompleted());
    }

}
