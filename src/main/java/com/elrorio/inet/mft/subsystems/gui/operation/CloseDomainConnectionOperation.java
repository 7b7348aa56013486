package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.CloseSessionSelector;
import com.elrorio.inet.mft.ConnectionStatistics;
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
 * Allows to close domain connection.
 *
 */
public class CloseDomainConnectionOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog dialog;
    /**
     * Holds the statistics from start until onFinished hands them to the listener or onDialogEvent
     * drops them.
     */
    private final AtomicReference<ConnectionStatistics> statisticsRef;

    private ConnectionStatisticsListener listener;
    private ManagementService managementService;
    private String domainName;
    private CloseSessionSelector closeSessionSelector;

    /**
     * Creates a new instance of {@code CloseDomainConnectionOperation}.
     *
     * @param parent parent component
     * @return new instance of {@code CloseDomainConnectionOperation}
     */
    public static CloseDomainConnectionOperation create(Component parent) {
        return new CloseDomainConnectionOperation(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    /**
     * Creates a new instance of {@code CloseDomainConnectionOperation}
     * with the specified {@code taskView} and {@code dialog}.
     *
     * @param taskView operation view
     * @param dialog   errors handler dialog
     */
    public CloseDomainConnectionOperation(TaskView taskView, ErrorDialog dialog) {
        super(taskView);
        Checks.checkNotNull(dialog);
        this.dialog = dialog;
        this.statisticsRef = new AtomicReference<ConnectionStatistics>();
    }

    /**
     * Start the operation.
     *
     * @param listener             the listener of server event.
     * @param ms                   {@code ManagementService}
     * @param name                 domain name
     * @param cs                   connection statistics data
     * @param closeSessionSelector {@code CloseSessionSelector}
     */
    public void start(ConnectionStatisticsListener listener, ManagementService ms, String name, ConnectionStatistics cs, CloseSessionSelector closeSessionSelector) {
        // All five arguments are checked and stored before launch(), because doWork reads them; a
        // null cs would otherwise fail inside doWork.
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(ms);
        managementService = ms;

        Checks.checkNotNull((Object) name);
        domainName = name;

        Checks.checkNotNull(cs);
        statisticsRef.set(cs);

        Checks.checkNotNull(closeSessionSelector);
        this.closeSessionSelector = closeSessionSelector;

        launch();
    }

    /**
     * Invoked by the error dialog; notifies the listener of failure.
     *
     * @param event
     */
    public void onDialogEvent(ErrorDialog event) {
        // Reached only after onError showed the dialog, so failure is reported once the dialog
        // calls back, and the pending statistics are discarded.
        dialog.close();
        statisticsRef.set(null);
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask} to perform the work.
     * Closes domain session.
     *
     * @throws Exception
     */
    @Override
    protected void doWork() throws Exception {
        // The connection is identified by the statistics given to start: local and remote address
        // and port plus user name, passed unchanged.
        ConnectionStatistics cs = statisticsRef.get();
        managementService.closeDomainConnection(domainName, cs.getLocalAddress(), cs.getLocalPort(), cs.getRemoteAddress(), cs.getRemotePort(), cs.getUsername(), closeSessionSelector);
    }

    /**
     * Invoked by the {@code BackgroundTask} when the operation is finished.
     *
     * @see ConnectionStatisticsListener#onSuccess(CloseDomainConnectionOperation, ConnectionStatistics)
     */
    @Override
    protected void onFinished() {
        // getAndSet hands the statistics to the listener and clears the reference in one step, so
        // a later run starts empty.
        listener.onSuccess(this, statisticsRef.getAndSet(null));
    }

    /**
     * Invoked by the {@code BackgroundTask}; notifies the listener of failure.
     *
     * @see ConnectionStatisticsListener#onFailure(CloseDomainConnectionOperation)
     */
    @Override
    protected void onCancelled() {
        // Cancellation reports failure directly, without the dialog, and leaves the statistics
        // reference set.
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
        dialog.show(this);
    }
}
