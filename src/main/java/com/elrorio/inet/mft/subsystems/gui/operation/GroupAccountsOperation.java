package com.elrorio.inet.mft.subsystems.gui.operation;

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
 * GroupAccounts operation implementation
 */
public class GroupAccountsOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorHandler;
    /**
     * Holds the account names returned for the group until onFinished passes them on.
     */
    private final AtomicReference<String[]> result;

    private StringArrayCallback callback;
    private ManagementService managementService;
    private String domain;
    private String groupName;

    /**
     * Create {@link GroupAccountsOperation}
     *
     * @param component panel wrapping root pane for {@link GlassPaneView} and parent for dialog view of {@link ErrorDialog}
     */
    public static GroupAccountsOperation create(Component component) {
        return new GroupAccountsOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * @see BackgroundTask#BackgroundTask
     */
    public GroupAccountsOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
        this.result = new AtomicReference<String[]>();
    }

    /**
     * Configures and executes this task.
     *
     * @param callback          the result callback
     * @param managementService a {@link ManagementService}
     * @param domain            the domain
     * @param groupName         the group name
     */
    public void prepare(StringArrayCallback callback, ManagementService managementService,
                        String domain, String groupName) {
        Checks.notNull(callback);
        this.callback = callback;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(domain);
        this.domain = domain;

        Checks.notNull(groupName);
        this.groupName = groupName;

        // domain and groupName are set before launch() because doWork passes both to
        // getGroupAccounts.
        launch();
    }

    /**
     * Handles the error dialog: clears the error, drops the result and notifies the callback.
     */
    @Override
    public void onDialogEvent(ErrorDialog errorDialog) {
        errorHandler.clearError();
        result.set(null);
        // The error path ends in onDone, not onResult, so after a failure the callback gets no
        // name array.
        callback.onDone(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The result is set only when getGroupAccounts returns, so an exception leaves it unset.
        this.result.set(this.managementService.getGroupAccounts(domain, groupName));
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) passes the array on once and leaves the task holding no reference.
        callback.onResult(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        result.set(null);
        callback.onDone(this);
    }

    @Override
    protected void onError(Exception error) {
        errorHandler.setError(error);
        // The dialog's listener is this task, so dismissing it is handled by onDialogEvent.
        errorHandler.show(this);
    }
}
