/*
 * Deletes one log search, given by domain name and id, through ManagementService as a
 * BackgroundTask, and reports to a ReverseProxyEditorListener. execute stores its arguments and
 * then calls launch, so every field doWork reads is set before the task starts. A finished run
 * passes the deleted id to onSucceeded. A cancelled run, or an error that the user has dismissed
 * in the ErrorDialog, ends with onFinished instead.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

public class DeleteLogSearchOperation extends BackgroundTask implements ErrorDialogListener {

    /**
     * Builds the task with a GlassPaneView and an ErrorDialog, both tied to the given component.
     */
    public static DeleteLogSearchOperation create(Component component) {
        return new DeleteLogSearchOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private final ErrorDialog errorHandler;

    private ReverseProxyEditorListener view2;
    private ManagementService managementService;
    private String domainName;
    private String logSearchId;

    public DeleteLogSearchOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);

        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
    }

    /**
     * Each argument is null-checked before launch, so a null fails here and no background work
     * starts.
     */
    public void execute(ReverseProxyEditorListener view, ManagementService managementService, String domainName, String logSearchId) {
        Checks.notNull(view);
        this.view2 = view;

        Checks.notNull(managementService);
        this.managementService = managementService;

        // The (Object) cast steers overload resolution to the Object-typed notNull.
        Checks.notNull((Object) domainName);
        this.domainName = domainName;

        Checks.notNull((Object) logSearchId);
        this.logSearchId = logSearchId;

        launch();
    }

    /**
     * The dialog calls this because onError passes this task to show. It closes the dialog and
     * ends with onFinished, not onSucceeded.
     */
    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        errorHandler.close();
        view2.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.deleteLogSearch(domainName, logSearchId);
    }

    @Override
    protected void onFinished() {
        view2.onSucceeded(this, logSearchId);
    }

    @Override
    protected void onCancelled() {
        view2.onFinished(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.setError(e);
        errorHandler.show(this);
    }

}
