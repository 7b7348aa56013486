/*
 * Stores a TradingPartner in one domain through ManagementService as a BackgroundTask, and reports
 * to a TradingPartnerEditorListener. execute null-checks and stores the listener, service, domain
 * and partner, then calls launch. doWork sends the partner held in an AtomicReference. onFinished
 * returns that same partner through onSucceeded. A cancelled run, or an error dismissed in the
 * dialog that onError shows, ends with onFinished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class StoreTradingPartnerOperation extends BackgroundTask implements ErrorDialogListener {

    public static StoreTradingPartnerOperation create(Component component) {
        return new StoreTradingPartnerOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private final ErrorDialog errorHandler;
    /**
     * Holds the partner from execute until the task ends. onDialogEvent and onFinished clear it,
     * onCancelled does not.
     */
    private final AtomicReference<TradingPartner> tradingPartner;
    private TradingPartnerEditorListener listener;
    private ManagementService managementService;
    private String domainName;

    public StoreTradingPartnerOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);

        this.errorHandler = errorHandler;
        tradingPartner = new AtomicReference<TradingPartner>();
    }

    public void execute(TradingPartnerEditorListener listener, ManagementService managementService, String domain, TradingPartner partner) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        // The (Object) cast steers overload resolution to the Object-typed notNull.
        Checks.notNull((Object) domain);
        this.domainName = domain;

        Checks.notNull(partner);
        this.tradingPartner.set(partner);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        errorHandler.close();
        // Drops the partner that failed to store before the listener hears the task is over.
        tradingPartner.set(null);
        listener.onFinished(this);
    }


    @Override
    protected void doWork() throws Exception {
        managementService.storeTradingPartner(domainName, tradingPartner.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) hands over the sent partner and empties the field in one step, so the
        // task keeps no reference.
        listener.onSucceeded(this, tradingPartner.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onFinished(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.setError(e);
        errorHandler.show(this);
    }

}
