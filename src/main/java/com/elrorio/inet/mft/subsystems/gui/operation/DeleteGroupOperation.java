/*
 * Deletes a group of a domain through ManagementService in a BackgroundTask and reports the
 * outcome to a GroupTargetCallback. The Group given to execute is kept in an AtomicReference.
 * doWork deletes it by its name, and onFinished returns it to onSuccess while clearing the
 * reference. A cancellation and the error dialog's event both clear the reference and call
 * onFailure. onError only shows the ErrorDialog, with this operation as its listener.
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

public class DeleteGroupOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;

    private final AtomicReference<Group> group;
    private GroupTargetCallback callback;
    private ManagementService managementService;
    private String domainName;

    public static DeleteGroupOperation create(Component parentComponent) {
        return new DeleteGroupOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public DeleteGroupOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        group = new AtomicReference<>();
    }

    public void execute(GroupTargetCallback callback, ManagementService managementService, String domainName, Group group) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domainName);
        this.domainName = domainName;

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
        // Only the group's name reaches the service, so the deletion is keyed by that name within
        // domainName rather than by the Group object.
        managementService.deleteGroup(domainName, group.get().getName());
    }

    @Override
    protected void onFinished() {
        callback.onSuccess(this, group.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        // Clears the group before reporting, so a cancelled operation does not keep the Group it
        // was given.
        group.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void onError(Exception exception) {
        errorView.setError(exception);
        errorView.show(this);
    }
}
