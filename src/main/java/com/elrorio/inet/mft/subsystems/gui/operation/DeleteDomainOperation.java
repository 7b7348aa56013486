/*
 * Deletes a named domain through ManagementService as a BackgroundTask and reports the outcome to
 * a StringCallback. The task uses the TaskView given to the constructor, which is a GlassPaneView
 * when the operation is built by create. execute stores the callback, the service and the domain
 * name, then calls launch. doWork performs the deletion, and onFinished hands the domain name to
 * onSuccess. A cancel goes straight to onFailure. An exception is first shown in the ErrorDialog,
 * and onFailure follows only when that dialog raises its event.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import static com.elrorio.util.Checks.notNull;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

public class DeleteDomainOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;
    private StringCallback callback;
    private ManagementService managementService;
    private String domainName;

    public static DeleteDomainOperation create(Component parentComponent) {
        return new DeleteDomainOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public DeleteDomainOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;
    }

    /**
     * Reached only through the errorView that onError shows, because show passes this operation as
     * the listener. The error path therefore also ends in onFailure, after the dialog is closed.
     */
    @Override
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        callback.onFailure(this);
    }

    /**
     * All three arguments are checked and stored before launch, so doWork and the later hooks
     * always find these fields set.
     */
    public void execute(StringCallback callback, ManagementService managementService, String domainName) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domainName);
        this.domainName = domainName;

        launch();
    }

    @Override
    protected void doWork() throws Exception {
        managementService.deleteDomain(domainName);
    }

    @Override
    protected void onFinished() {
        callback.onSuccess(this, domainName);
    }

    @Override
    protected void onCancelled() {
        callback.onFailure(this);
    }

    @Override
    protected void onError(Exception exception) {
        errorView.setError(exception);
        errorView.show(this);
    }
}
