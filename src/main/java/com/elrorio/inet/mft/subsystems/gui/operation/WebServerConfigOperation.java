/*
 * Stores a ManagementWebServerConfiguration through the management service as a background task.
 * start checks and stores the listener, the service and the configuration, then launches. doWork
 * hands the configuration to setManagementWebServerConfiguration. On success the listener's done
 * receives the configuration. Cancellation and dismissal of the dialog the error reporter shows
 * both end in cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ManagementWebServerConfiguration;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class WebServerConfigOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter reporter;
    /**
     * Holds the configuration from start until onFinished takes it, or until the error-dialog path
     * nulls it.
     */
    private final AtomicReference<ManagementWebServerConfiguration> configurationRef;

    private WebServerConfigListener listener;
    private ManagementService managementService;

    public static WebServerConfigOperation create(Component owner) {
        return new WebServerConfigOperation(new GlassPaneView(owner),
                new ErrorReporter(owner));
    }

    public WebServerConfigOperation(TaskView view, ErrorReporter reporter) {
        super(view);
        Checks.notNull(reporter);
        this.reporter = reporter;
        configurationRef = new AtomicReference<ManagementWebServerConfiguration>();
    }

    public void start(WebServerConfigListener listener, ManagementService managementService,
                           ManagementWebServerConfiguration config) {

        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(config);
        configurationRef.set(config);

        // launch follows the assignments, because doWork needs the service and the configuration
        // already in place.
        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        reporter.reset();
        configurationRef.set(null);
        // The reporter is reset and the configuration dropped before cancelled, so the listener
        // treats a failed store as a cancellation.
        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.setManagementWebServerConfiguration(configurationRef.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) returns the configuration to the listener and leaves the reference
        // empty.
        listener.done(this, configurationRef.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        reporter.report(e);
        // Registers this object as dialog listener, so closing the error dialog calls
        // onDialogEvent.
        reporter.setListener(this);
    }

}
