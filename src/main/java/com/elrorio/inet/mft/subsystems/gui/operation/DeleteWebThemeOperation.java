/*
 * Deletes one web theme from a named domain through ManagementService while a glass-pane view
 * covers the parent component. start stores the listener, service, domain name and theme, then
 * calls launch. doWork sends the delete, and the outcome reaches ThemeOperationListener as
 * onComplete with the theme, or as onCancel. A failure is shown by the ErrorReporter and turns
 * into onCancel once its dialog fires.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class DeleteWebThemeOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter errorHandler;

    /**
     * Holds the theme from start until onFinished or the error dialog clears it, so the operation
     * keeps no reference to it afterwards.
     */
    private final AtomicReference<WebTheme> theme;

    private ThemeOperationListener listener;
    private ManagementService managementService;
    private String domainName;

    /**
     * Factory that binds both the glass-pane view and the error reporter to the same parent
     * component.
     */
    public static DeleteWebThemeOperation create(Component parent) {
        return new DeleteWebThemeOperation(new GlassPaneView(parent), new ErrorReporter(parent));
    }

    public DeleteWebThemeOperation(TaskView view, ErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;
        
        theme = new AtomicReference<WebTheme>();
    }

    /**
     * Every argument is null-checked before launch, so doWork and the callbacks can use these
     * fields without further checks.
     */
    public void start(ThemeOperationListener listener, ManagementService managementService, String domainName, WebTheme theme) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull((Object) domainName);
        this.domainName = domainName;

        Checks.checkNotNull(theme);
        this.theme.set(theme);

        launch();
    }

    /**
     * Runs when the error dialog set up in onError fires: it closes the reporter, drops the theme
     * and reports the failed run as a cancel rather than a completion.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        theme.set(null);

        listener.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Only the theme's name is sent to the service, together with the domain name.
        managementService.deleteWebTheme(domainName, theme.get().getName());
    }

    @Override
    protected void onFinished() {
        // getAndSet hands the theme to the listener and clears the reference in a single step.
        listener.onComplete(this, theme.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        // Registering this object as the dialog listener after showing the error routes the user's
        // response to onDialogEvent.
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
