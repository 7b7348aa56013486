/*
 * Stores a Group for a domain through ManagementService in a BackgroundTask and reports the
 * outcome to a GroupCallback. execute checks and stores the callback, the service, the domain and
 * the group, then calls launch. doWork passes the whole Group to storeGroup, and onFinished
 * returns it to onSuccess. A cancellation calls onFailure directly. An exception goes to the
 * ErrorDialog, whose event closes it, clears the group and calls onFailure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Group;
import static com.elrorio.util.Checks.notNull;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class StoreGroupOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;

    /**
     * Holds the Group from execute; onFinished and the error dialog's event empty it, but a
     * cancellation does not.
     */
    private final AtomicReference<Group> group;
    private GroupCallback callback;
    private ManagementService managementService;
    private String domainName;

    public static StoreGroupOperation create(Component parentComponent) {
        return new StoreGroupOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public StoreGroupOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        group = new AtomicReference<>();
    }

    public void execute(GroupCallback callback, ManagementService managementService, String domain, Group group) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domain);
        this.domainName = domain;

        notNull(group);
        this.group.set(group);

        launch();
    }

    @Override
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        group.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.storeGroup(domainName, group.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) hands the group over and clears the reference in one step.
        callback.onSuccess(this, group.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        // Reports failure without clearing the group, so the Group given to execute stays held by
        // this operation.
        callback.onFailure(this);
    }

    @Override
    protected void onError(Exception exception) {
        errorView.setError(exception);
        errorView.show(this);
    }
}
