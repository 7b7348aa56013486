/*
 * Sends a domain's IP access rules to ManagementService in a BackgroundTask and reports the
 * outcome to an IpAccessRulesCallback. execute keeps the rule list in an AtomicReference. doWork
 * converts the list to an array for setAccessRules, and onFinished returns the same list to
 * onSuccess while clearing the reference. A cancellation and the error dialog's event both clear
 * the list and call onFailure. onError shows the exception in the ErrorDialog, with this operation
 * as the listener.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import static com.elrorio.util.Checks.notNull;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class SetAccessRulesOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;

    /**
     * Holds the List passed to execute as given, until the outcome clears it.
     */
    private final AtomicReference<List<com.elrorio.inet.mft.security.IPAccessRule>> rules;
    private IpAccessRulesCallback callback;
    private ManagementService managementService;
    private String domainName;

    public static SetAccessRulesOperation create(Component parentComponent) {
        return new SetAccessRulesOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public SetAccessRulesOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        rules = new AtomicReference<>();
    }

    public void execute(IpAccessRulesCallback callback, ManagementService managementService, String domainName, List<com.elrorio.inet.mft.security.IPAccessRule> rules) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domainName);
        this.domainName = domainName;

        notNull(rules);
        this.rules.set(rules);

        launch();
    }

    @Override
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        rules.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        List<IPAccessRule> list = rules.get();
        // toArray gets an array sized to the list, so three rules fill a length-three array that
        // is returned without another allocation. The service takes an array, not the List.
        managementService.setAccessRules(domainName, list.toArray(new IPAccessRule[list.size()]));
    }

    @Override
    protected void onFinished() {
        callback.onSuccess(this, rules.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        // Clears the list before onFailure, so a cancelled operation keeps no rules.
        rules.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void onError(Exception exception) {
        errorView.setError(exception);
        errorView.show(this);
    }
}
