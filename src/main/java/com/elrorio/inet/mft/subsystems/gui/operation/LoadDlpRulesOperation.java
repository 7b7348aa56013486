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
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Get DLP rules operation.
 *
 */
public class LoadDlpRulesOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog dialog;
    /**
     * Carries the rules from doWork to onFinished; an AtomicReference keeps the write visible when
     * the two run on different threads.
     */
    private final AtomicReference<List<DlpRule>> rulesRef;

    private DlpRulesListener listener;
    private ManagementService managementService;
    private String domainName;

    /**
     * Creates a new instance of {@code LoadDlpRulesOperation}.
     *
     * @param parent parent component
     * @return new instance of {@code LoadDlpRulesOperation}
     */
    public static LoadDlpRulesOperation create(Component parent) {
        return new LoadDlpRulesOperation(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    /**
     * Creates a new instance of {@code LoadDlpRulesOperation}
     * with the specified {@code taskView} and {@code dialog}.
     *
     * @param taskView operation view
     * @param dialog   errors handler dialog
     */
    public LoadDlpRulesOperation(TaskView taskView, ErrorDialog dialog) {
        super(taskView);
        Checks.checkNotNull(dialog);
        this.dialog = dialog;
        this.rulesRef = new AtomicReference<List<DlpRule>>();
    }

    /**
     * Start the operation.
     *
     * @param listener the listener of server event.
     * @param ms       {@code ManagementService}
     * @param name     domain name
     */
    public void start(DlpRulesListener listener, ManagementService ms, String name) {
        // Fields are set before launch() because doWork reads them; the domain name must be
        // non-null.
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(ms);
        managementService = ms;

        Checks.checkNotNull((Object) name);
        domainName = name;

        launch();
    }

    /**
     * Invoked by the error dialog; notifies the listener of failure.
     *
     * @param event
     */
    public void onDialogEvent(ErrorDialog event) {
        // Runs after the dialog shown by onError calls back; failure reaches the listener only
        // then.
        dialog.close();
        rulesRef.set(null);
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask} to perform the work.
     * Gets DLP rules.
     *
     * @throws Exception
     */
    @Override
    protected void doWork() throws Exception {
        // Whatever getDlpRules returns, including null or an empty list, is passed to the listener
        // unchanged.
        rulesRef.set(managementService.getDlpRules(domainName));
    }

    /**
     * Invoked by the {@code BackgroundTask} when the operation is finished.
     *
     * @see DlpRulesListener#onSuccess(LoadDlpRulesOperation, java.util.List)
     */
    @Override
    protected void onFinished() {
        // getAndSet clears the reference while handing the list over, so the operation keeps no
        // rules after success.
        listener.onSuccess(this, rulesRef.getAndSet(null));
    }

    /**
     * Invoked by the {@code BackgroundTask}; notifies the listener of failure.
     *
     * @see DlpRulesListener#onFailure(LoadDlpRulesOperation)
     */
    @Override
    protected void onCancelled() {
        // Cancellation skips the dialog and reports failure at once.
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask}, when an unexpected error occurs.
     * Catch the exception and shows the {@code ErrorDialog}.
     *
     * @param ex
     */
    @Override
    protected void onError(Exception ex) {
        dialog.setError(ex);
        dialog.show(this);
    }
}
