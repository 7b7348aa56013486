/*
 * Starts a log search for a file name in one domain through a ManagementService as a
 * BackgroundTask, reporting to a TradingPartnerFileListener. searchLog checks and stores listener,
 * service, domain and file name, then calls launch. doWork issues the search and keeps no result,
 * so success reports the file name given to searchLog through onFileSent; cancellation and a
 * dismissed error dialog end in onFileSendFailed.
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

public class StartLogSearchTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog handler;
    private TradingPartnerFileListener listener;
    private ManagementService service;
    private String domain;
    private String fileName;

    public StartLogSearchTask(TaskView view, ErrorDialog handler) {
        super(view);
        Checks.requireNonNull(handler);
        this.handler = handler;
    }

    public static StartLogSearchTask create(Component parent) {
        return new StartLogSearchTask(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    public void searchLog(TradingPartnerFileListener listener, ManagementService service, String domain, String fileName) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(service);
        this.service = service;
        Checks.requireNonNull((Object) domain);
        this.domain = domain;
        Checks.requireNonNull((Object) fileName);
        this.fileName = fileName;
        launch();
    }

    public void onDialogEvent(ErrorDialog e) {
        handler.close();
        listener.onFileSendFailed(this);
    }

    @Override
    protected void doWork() throws Exception {
        service.startLogSearch(domain, fileName);
    }

    @Override
    protected void onFinished() {
        // The fileName given to searchLog is echoed back; no value from the service is involved.
        listener.onFileSent(this, fileName);
    }

    @Override
    protected void onCancelled() {
        listener.onFileSendFailed(this);
    }

    @Override
    protected void onError(Exception e) {
        handler.setError(e);
        // show(this) registers this task with the dialog, so the failure callback comes from
        // onDialogEvent.
        handler.show(this);
    }
}
