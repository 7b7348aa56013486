/*
 * Fetches ServerStatistics from ManagementService as a BackgroundTask and delivers them to a
 * StatisticsViewerListener. execute stores the listener and service and calls launch. doWork parks
 * the fetched value in an AtomicReference. onFinished hands it to onSucceeded while clearing the
 * reference. Cancellation, or closing the error dialog that onError opens, ends with onFinished
 * and no statistics.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class GetServerStatisticsOperation extends BackgroundTask implements ErrorDialogListener {

    public static GetServerStatisticsOperation create(Component component) {
        return new GetServerStatisticsOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private StatisticsViewerListener listener;
    private ManagementService managementService;
    private final ErrorDialog errorHandler;
    /**
     * Carries the result from doWork to onFinished. AtomicReference makes the write in doWork
     * visible to onFinished even if they run on different threads.
     */
    private final AtomicReference<ServerStatistics> serverStatistics;

    public GetServerStatisticsOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);

        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;

        serverStatistics = new AtomicReference<ServerStatistics>();
    }

    public void execute(StatisticsViewerListener listener, ManagementService managementService) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        errorHandler.close();
        // Drops any result stored before the error, so the task holds no statistics after a
        // failure.
        serverStatistics.set(null);
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        ServerStatistics result = managementService.getServerStatistics();
        serverStatistics.set(result);
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) passes the statistics on and clears the field in one step, so the task
        // does not keep them.
        listener.onSucceeded(this, serverStatistics.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onFinished(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.setError(e);
        errorHandler.show(this);
    }

}
