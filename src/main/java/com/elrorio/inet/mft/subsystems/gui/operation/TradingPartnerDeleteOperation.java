/*
 * Deletes a trading partner from a named server instance as a background task. start checks and
 * stores the listener, the management service, the instance name and the TradingPartner, then
 * launches. doWork sends only the partner's name to deleteTradingPartner. The listener's done
 * receives the whole partner object on success. Cancellation and dismissal of the error dialog
 * both report cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class TradingPartnerDeleteOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter reporter;
    /**
     * Holds the partner between start and onFinished. A dismissed error dialog also clears it.
     */
    private final AtomicReference<TradingPartner> partnerRef;

    private TradingPartnerListener listener;
    private ManagementService managementService;
    private String instanceName;

    public static TradingPartnerDeleteOperation create(Component owner) {
        return new TradingPartnerDeleteOperation(new GlassPaneView(owner),
                                                   new ErrorReporter(owner));
    }

    public TradingPartnerDeleteOperation(TaskView view, ErrorReporter reporter) {
        super(view);
        Checks.notNull(reporter);
        this.reporter = reporter;
        partnerRef = new AtomicReference<TradingPartner>();
    }

    public void start(TradingPartnerListener listener, ManagementService managementService,
                           String instanceName, TradingPartner partner) {

        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull((Object) instanceName);
        this.instanceName = instanceName;

        Checks.notNull(partner);
        partnerRef.set(partner);

        // Every argument is validated and stored before launch, since doWork reads only these
        // fields.
        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        reporter.reset();
        partnerRef.set(null);
        // After an error, the partner is dropped and the listener hears cancelled, the same as an
        // explicit cancellation.
        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The partner is identified to the server by name alone.
        managementService.deleteTradingPartner(instanceName, partnerRef.get().getName());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) gives the listener the partner and empties the reference in one step.
        listener.done(this, partnerRef.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        reporter.report(e);
        // This object is set as the dialog listener so that dismissal routes to onDialogEvent.
        reporter.setListener(this);
    }

}
