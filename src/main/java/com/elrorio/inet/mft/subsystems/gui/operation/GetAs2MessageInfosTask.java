/*
 * Fetches the list of AS2 message infos for one domain as a BackgroundTask and delivers it to an
 * AS2MessageInfoListener through onMessageInfos or onMessageInfosFailed. loadMessageInfos
 * validates listener, service and domain, stores them and calls launch; doWork stores the
 * service's list in result, which onFinished passes on. Errors go through the ErrorDialog first,
 * with this task as its listener.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;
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

public class GetAs2MessageInfosTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog handler;
    /**
     * Holds the list between doWork and onFinished; the AtomicReference gives visibility across
     * threads if the two run apart.
     */
    private final AtomicReference<List<AS2MessageInfo>> result;
    private AS2MessageInfoListener listener;
    private ManagementService service;
    private String domain;

    public GetAs2MessageInfosTask(TaskView view, ErrorDialog handler) {
        super(view);
        Checks.requireNonNull(handler);
        this.handler = handler;
        this.result = new AtomicReference<List<AS2MessageInfo>>();
    }

    public static GetAs2MessageInfosTask create(Component parent) {
        return new GetAs2MessageInfosTask(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    public void loadMessageInfos(AS2MessageInfoListener listener, ManagementService service, String domain) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(service);
        this.service = service;
        Checks.requireNonNull((Object) domain);
        this.domain = domain;
        launch();
    }

    public void onDialogEvent(ErrorDialog e) {
        handler.close();
        result.set(null);
        listener.onMessageInfosFailed(this);
    }

    @Override
    protected void doWork() throws Exception {
        result.set(service.getAs2MessageInfos(domain));
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) passes the list on and empties the holder, so a later run starts clean.
        listener.onMessageInfos(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onMessageInfosFailed(this);
    }

    @Override
    protected void onError(Exception e) {
        // The dialog keeps the exception; show(this) makes onDialogEvent the point where the
        // failure is reported.
        handler.setError(e);
        handler.show(this);
    }
}
