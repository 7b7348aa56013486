package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

/**
 * Sends a trading partner file.
 *
 */
public class SendTradingPartnerFileOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog dialog;

    private AccountListener listener;
    private ManagementService managementService;
    /**
     * Partner, file name and file path are passed to sendTradingPartnerFile as given by start.
     */
    private String partnerName;
    private String fileName;
    private String filePath;

    /**
     * Creates a new instance of {@code SendTradingPartnerFileOperation}.
     *
     * @param parent parent component
     * @return new instance of {@code SendTradingPartnerFileOperation}
     */
    public static SendTradingPartnerFileOperation create(Component parent) {
        return new SendTradingPartnerFileOperation(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    /**
     * Creates a new instance of {@code SendTradingPartnerFileOperation}
     * with the specified {@code taskView} and {@code dialog}.
     *
     * @param taskView operation view
     * @param dialog   errors handler dialog
     */
    public SendTradingPartnerFileOperation(TaskView taskView, ErrorDialog dialog) {
        super(taskView);
        Checks.checkNotNull(dialog);
        this.dialog = dialog;
    }

    /**
     * Start the operation.
     *
     * @param listener the listener of server event.
     * @param ms       {@code ManagementService}
     * @param pn       partner account name
     * @param fn       file name
     * @param fp       file path
     */
    public void start(AccountListener listener, ManagementService ms, String pn, String fn, String fp) {
        // All five arguments must be non-null and are stored before launch(), since doWork reads
        // the three strings.
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(ms);
        managementService = ms;

        Checks.checkNotNull((Object) pn);
        partnerName = pn;

        Checks.checkNotNull((Object) fn);
        fileName = fn;

        Checks.checkNotNull((Object) fp);
        filePath = fp;

        launch();
    }

    /**
     * Invoked by the error dialog; notifies the listener of failure.
     *
     * @param event
     */
    public void onDialogEvent(ErrorDialog event) {
        // Reached through the dialog shown in onError; a send error is reported as failure only
        // after that dialog event.
        dialog.close();
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask} to perform the work.
     * Sends trading partner file.
     *
     * @throws Exception
     */
    @Override
    protected void doWork() throws Exception {
        // No result is kept; completing without an exception is what counts as success.
        managementService.sendTradingPartnerFile(partnerName, fileName, filePath);
    }

    /**
     * Invoked by the {@code BackgroundTask} when the operation is finished.
     *
     * @see AccountListener#onSuccess(SendTradingPartnerFileOperation)
     */
    @Override
    protected void onFinished() {
        // The listener receives only the operation; file name and path are not passed on.
        listener.onSuccess(this);
    }

    /**
     * Invoked by the {@code BackgroundTask}; notifies the listener of failure.
     *
     * @see AccountListener#onFailure(SendTradingPartnerFileOperation)
     */
    @Override
    protected void onCancelled() {
        // Cancellation reports failure directly, bypassing the dialog.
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
        // The dialog is given this operation as its listener, so its event returns to
        // onDialogEvent.
        dialog.show(this);
    }
}
