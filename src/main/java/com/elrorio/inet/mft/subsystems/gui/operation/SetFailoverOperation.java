/*
 * Applies a FailoverServiceConfiguration through ManagementService in a BackgroundTask and reports
 * the outcome to a FailoverConfigurationCallback. It takes no domain name: execute stores only the
 * callback, the service and the configuration before launch. doWork passes the stored
 * configuration to setFailoverServiceConfiguration, and onFinished returns it to onSuccess. A
 * cancellation calls onFailure directly. An exception is shown in the ErrorDialog, and onFailure
 * follows the dialog's event.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import static com.elrorio.util.Checks.notNull;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class SetFailoverOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;

    /**
     * Holds the configuration from execute until onFinished or the error dialog's event empties
     * it.
     */
    private final AtomicReference<FailoverServiceConfiguration> failoverConfiguration;
    private FailoverConfigurationCallback callback;
    private ManagementService managementService;

    public static SetFailoverOperation create(Component parentComponent) {
        return new SetFailoverOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public SetFailoverOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        failoverConfiguration = new AtomicReference<FailoverServiceConfiguration>();
    }

    public void execute(FailoverConfigurationCallback callback, ManagementService managementService, FailoverServiceConfiguration failoverConfiguration) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(failoverConfiguration);
        this.failoverConfiguration.set(failoverConfiguration);

        launch();
    }

    /**
     * Runs when the ErrorDialog shown in onError fires its event. It closes the dialog and drops
     * the configuration before it reports failure.
     */
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        failoverConfiguration.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.setFailoverServiceConfiguration(failoverConfiguration.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) hands the configuration back and empties the reference in one step.
        callback.onSuccess(this, failoverConfiguration.getAndSet(null));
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
