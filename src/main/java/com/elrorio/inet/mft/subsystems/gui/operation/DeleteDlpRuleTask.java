/*
 * Deletes a DLP rule from a domain through ManagementService and reports to a DlpRuleCallback.
 * execute checks and stores its arguments, keeps the whole rule in pending and calls the inherited
 * launch(). doWork sends only the rule's name, and onFinished returns the full rule to onSuccess
 * while clearing pending. A failure shows the ErrorDialog with this task as listener. Its
 * dismissal clears the error and the pending rule and reports onCancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DlpRule;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class DeleteDlpRuleTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog view;
    private final AtomicReference<DlpRule> pending;
    private DlpRuleCallback callback;
    private ManagementService service;
    private String domain;

    public static DeleteDlpRuleTask create(Component component) {
        return new DeleteDlpRuleTask(
                new GlassPaneView(component),
                new ErrorDialog(component)
        );
    }

    public DeleteDlpRuleTask(TaskView view, ErrorDialog errorDialog) {
        super(view);

        Checks.notNull(errorDialog);

        this.view = errorDialog;

        pending = new AtomicReference<DlpRule>();
    }

    public void execute(DlpRuleCallback callback, ManagementService service, String domain, DlpRule rule) {
        Checks.notNull(callback);

        this.callback = callback;

        Checks.notNull(service);

        this.service = service;

        Checks.notNull((Object) domain);

        this.domain = domain;

        Checks.notNull(rule);

        pending.set(rule);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog event) {
        view.clearError();

        // With the rule dropped here, nothing is left to hand back after the error is dismissed.
        pending.set(null);

        callback.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The service identifies the rule by name alone. The full DlpRule stays in pending so
        // onFinished can give the caller back the same object it passed in.
        service.deleteDlpRule(domain, pending.get().getName());
    }

    @Override
    protected void onFinished() {
        callback.onSuccess(this, pending.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        callback.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        view.setError(e);

        view.show(this);
    }

}
