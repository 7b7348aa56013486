/*
 * Pauses every domain that ManagementService reports, making one call per name, behind a
 * glass-pane view on the parent component. start stores the listener and service, then calls
 * launch. Success reaches ResourceTaskListener.onComplete with no payload, while a cancel or a
 * dismissed error dialog reaches onCancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

public class PauseAllDomainsOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter errorHandler;

    private ResourceTaskListener listener;
    private ManagementService managementService;

    /**
     * Factory that binds the view and the error reporter to one parent component.
     */
    public static PauseAllDomainsOperation create(Component parent) {
        return new PauseAllDomainsOperation(new GlassPaneView(parent), new ErrorReporter(parent));
    }

    public PauseAllDomainsOperation(TaskView view, ErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;
    }

    public void start(ResourceTaskListener listener, ManagementService managementService) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        launch();
    }

    /**
     * Fired by the error dialog set up in onError; it ends a failed run as a cancel.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        listener.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Names are fetched once per run, and an empty list makes no pause calls. An exception
        // from any pauseDomain call ends the loop, and the calls made before it are not undone
        // here.
        for (String domainName : managementService.getDomainNames()) {
            managementService.pauseDomain(domainName);
        }
    }

    @Override
    protected void onFinished() {
        listener.onComplete(this);
    }

    @Override
    protected void onCancelled() {
        listener.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        // The reporter shows the error first, and this object is then registered to receive the
        // dialog's event.
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
