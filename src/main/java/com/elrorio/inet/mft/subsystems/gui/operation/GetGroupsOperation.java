package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Get groups information operation implementation allows to get groups on given domain.
 */
public class GetGroupsOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorHandler;
    /**
     * Holds the groups array from doWork until onFinished passes it on. The array is stored as
     * returned by getGroups.
     */
    private final AtomicReference<Group[]> result;

    private GroupArrayCallback callback;
    private ManagementService managementService;
    private String domain;

    /**
     * Create {@link GetGroupsOperation}
     *
     * @param component panel wrapping root pane for {@link GlassPaneView} and parent for dialog view of {@link ErrorDialog}
     */
    public static GetGroupsOperation create(Component component) {
        return new GetGroupsOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * @see BackgroundTask#BackgroundTask
     */
    public GetGroupsOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
        this.result = new AtomicReference<Group[]>();
    }

    /**
     * Configures and executes this task.
     *
     * @param callback          the result callback
     * @param managementService a {@link ManagementService}
     * @param domain            the domain
     */
    public void prepare(GroupArrayCallback callback, ManagementService managementService, String domain) {
        Checks.notNull(callback);
        this.callback = callback;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(domain);
        this.domain = domain;

        // The fields are set before launch() because doWork reads them. Each argument goes through
        // Checks.notNull first.
        launch();
    }

    /**
     * Handles the error dialog: clears the error, drops the result and notifies the callback.
     */
    @Override
    public void onDialogEvent(ErrorDialog errorDialog) {
        errorHandler.clearError();
        result.set(null);
        // The error path ends in onDone, not onResult, so after a failure no group array reaches
        // the callback.
        callback.onDone(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The result is set only when getGroups returns, so an exception leaves it unset.
        result.set(managementService.getGroups(domain));
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) passes the array on once and clears the reference.
        callback.onResult(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        callback.onDone(this);
    }

    @Override
    protected void onError(Exception error) {
        errorHandler.setError(error);
        // The dialog's listener is this task, so dismissing it is handled by onDialogEvent.
        errorHandler.show(this);
    }
}
