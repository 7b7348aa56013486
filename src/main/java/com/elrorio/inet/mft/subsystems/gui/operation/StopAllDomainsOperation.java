package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

/**
 * Stops all domains operation.
 *
 */
public class StopAllDomainsOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog dialog;

    private ReportListener listener;
    private ManagementService managementService;

    /**
     * Creates a new instance of {@code StopAllDomainsOperation}.
     *
     * @param parent parent component
     * @return new instance of {@code StopAllDomainsOperation}
     */
    public static StopAllDomainsOperation create(Component parent) {
        return new StopAllDomainsOperation(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    /**
     * Creates a new instance of {@code StopAllDomainsOperation}
     * with the specified {@code taskView} and {@code dialog}.
     *
     * @param taskView operation view
     * @param dialog   errors handler dialog
     */
    public StopAllDomainsOperation(TaskView taskView, ErrorDialog dialog) {
        super(taskView);
        Checks.checkNotNull(dialog);
        this.dialog = dialog;
    }

    /**
     * Start the operation.
     *
     * @param listener the listener of server event.
     * @param ms       {@code ManagementService}
     */
    public void start(ReportListener listener, ManagementService ms) {
        // Listener and service must be non-null and are set before launch().
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(ms);
        managementService = ms;

        launch();
    }

    /**
     * Invoked by the error dialog; notifies the listener of failure.
     *
     * @param event
     */
    public void onDialogEvent(ErrorDialog event) {
        // Callback of the dialog shown in onError; an error becomes a failure for the listener
        // only here.
        dialog.close();
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask} to perform the work.
     * Stops all domains.
     *
     * @throws Exception
     */
    @Override
    protected void doWork() throws Exception {
        // The flag is read once, before any domain is stopped; a change while the loop runs has no
        // effect.
        boolean replacing = ServiceReplacer.replacing;
        // Domains are stopped in the order getDomainNames returns them; an empty array stops
        // nothing and still succeeds.
        String[] domainNames = managementService.getDomainNames();
        int length = domainNames.length;
        int i = 0;

        while (i < length) {
            String name = domainNames[i];
            // If stopDomain throws, the remaining domains are not stopped and the error goes to
            // onError.
            managementService.stopDomain(name);
            ++i;
            // While replacing is true only the first domain is stopped: for names a, b, c, only a.
            if (replacing) {
                break;
            }
        }

    }

    /**
     * Invoked by the {@code BackgroundTask} when the operation is finished.
     *
     * @see ReportListener#onSuccess(StopAllDomainsOperation)
     */
    @Override
    protected void onFinished() {
        listener.onSuccess(this);
    }

    /**
     * Invoked by the {@code BackgroundTask}; notifies the listener of failure.
     */
    @Override
    protected void onCancelled() {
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
