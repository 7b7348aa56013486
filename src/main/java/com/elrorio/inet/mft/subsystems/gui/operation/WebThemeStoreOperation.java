/*
 * Stores a WebTheme on a named server instance as a background task. start checks and stores the
 * listener, the management service, the instance name and the theme, then launches. doWork passes
 * the instance name and the theme to storeWebTheme. Success reaches the listener as onSucceeded
 * with the theme. Cancellation and dismissal of the error dialog both reach it as onFinished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class WebThemeStoreOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter reporter;
    /**
     * Holds the theme from start until onFinished takes it with getAndSet, or the error-dialog
     * path sets it to null.
     */
    private final AtomicReference<WebTheme> themeRef;

    private WebThemeStoreOperationListener listener;
    private ManagementService managementService;
    private String instanceName;

    public static WebThemeStoreOperation create(Component owner) {
        return new WebThemeStoreOperation(new GlassPaneView(owner),
                                                   new ErrorReporter(owner));
    }

    public WebThemeStoreOperation(TaskView view, ErrorReporter reporter) {
        super(view);
        Checks.notNull(reporter);
        this.reporter = reporter;
        themeRef = new AtomicReference<WebTheme>();
    }

    public void start(WebThemeStoreOperationListener listener, ManagementService managementService,
                           String instanceName, WebTheme theme) {

        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull((Object) instanceName);
        this.instanceName = instanceName;

        Checks.notNull(theme);
        themeRef.set(theme);

        // launch comes only after every null check has passed and every field is set.
        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        reporter.reset();
        themeRef.set(null);
        // An error ends with onFinished, the same call as cancellation, after the reporter is
        // reset and the theme dropped.
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.storeWebTheme(instanceName, themeRef.get());
    }

    @Override
    protected void onFinished() {
        // The stored theme goes to onSucceeded, and the reference is cleared in the same step.
        listener.onSucceeded(this, themeRef.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onFinished(this);
    }

    @Override
    protected void onError(Exception e) {
        reporter.report(e);
        // Sets this object as the error dialog's listener so that dismissal runs onDialogEvent.
        reporter.setListener(this);
    }

}
