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

/**
 * Stop domain operation.
 *
 */
public class StopDomainOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog dialog;
    /**
     * Carries the statistics from doWork to onFinished; cleared on success and after the error
     * dialog.
     */
    private final AtomicReference<DomainStatistics> statisticsRef;

    private DomainStatisticsListener listener;
    private ManagementService managementService;
    private String domainName;

    /**
     * Creates a new instance of {@code StopDomainOperation}.
     *
     * @param parent parent component
     * @return new instance of {@code StopDomainOperation}
     */
    public static StopDomainOperation create(Component parent) {
        return new StopDomainOperation(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    /**
     * Creates a new instance of {@link StopDomainOperation}
     * with the specified {@code taskView} and {@code dialog}.
     *
     * @param taskView operation view
     * @param dialog   errors handler dialog
     */
    public StopDomainOperation(TaskView taskView, ErrorDialog dialog) {
        super(taskView);
        Checks.checkNotNull(dialog);
        this.dialog = dialog;
        this.statisticsRef = new AtomicReference<DomainStatistics>();
    }

    /**
     * Start the operation.
     *
     * @param listener the listener of server event.
     * @param ms       {@code ManagementService}
     * @param name     domain name
     */
    public void start(DomainStatisticsListener listener, ManagementService ms, String name) {
        // Listener, service and name must be non-null and are stored before launch(), since doWork
        // reads them.
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(ms);
        managementService = ms;

        Checks.checkNotNull((Object) name);
        domainName = name;

        launch();
    }

    /**
     * Invoked by the error dialog; notifies the listener of failure.
     *
     * @param event
     */
    public void onDialogEvent(ErrorDialog event) {
        // Callback of the dialog shown in onError; the listener learns of the failure only after
        // that event.
        dialog.close();
        statisticsRef.set(null);
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask} to perform the work.
     * Stops domain and reads its statistics.
     *
     * @throws Exception
     */
    @Override
    protected void doWork() throws Exception {
        // Statistics are read only after stopDomain returns; if it throws, none are read and
        // onError runs.
        managementService.stopDomain(domainName);
        statisticsRef.set(managementService.getDomainStatistics(domainName));
    }

    /**
     * Invoked by the {@code BackgroundTask} when the operation is finished.
     *
     * @see DomainStatisticsListener#onSuccess(StopDomainOperation, DomainStatistics)
     */
    @Override
    protected void onFinished() {
        // Hands the statistics over and clears the reference in one step.
        listener.onSuccess(this, statisticsRef.getAndSet(null));
    }

    /**
     * Invoked by the {@code BackgroundTask}; notifies the listener of failure.
     *
     * @see DomainStatisticsListener#onFailure(StopDomainOperation)
     */
    @Override
    protected void onCancelled() {
        // Cancellation reports failure directly, without the dialog.
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask}, when an unexpected error occurs.
     * Catch the exception and shows the {@code ErrorDialog}.
     *
     * @param ex
     */
    @Override
    protected void onError(Exception ex) {
        dialog.setError(ex);
        // Passing this routes the dialog's event back to onDialogEvent.
        dialog.show(this);
    }
}
