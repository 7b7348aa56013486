/*
 * Tests a trading partner through ManagementService as a background task, with a glass-pane
 * progress view and an AuthenticationErrorReporter for failures. test checks and stores the
 * listener, service and partner, then launches; doWork passes the stored partner to the test call.
 * onFinished empties the holder into the listener's onSuccess, so the caller gets back the partner
 * it tested. Cancellation calls onFailure, and the error reporter's dialog event clears the holder
 * and calls onFailure too.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.subsystems.gui.AuthenticationErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;
import com.elrorio.util.gui.error.swing.ErrorDialog;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class TradingPartnerTester extends BackgroundTask implements ErrorDialogListener {
  private final AuthenticationErrorReporter errorReporter;
  /**
   * Serves as both input to doWork and result for onFinished; set in test and emptied by
   * getAndSet(null) when success is reported.
   */
  private final AtomicReference<TradingPartner> partner;

  private TradingPartnerListener2 listener;
  private ManagementService managementService;

  public static TradingPartnerTester create(Component dialog) {
    return new TradingPartnerTester(
        new GlassPaneView(dialog),
        new AuthenticationErrorReporter(dialog)
    );
  }

  public TradingPartnerTester(TaskView taskView, AuthenticationErrorReporter errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
    this.partner = new AtomicReference<TradingPartner>();
  }

  public void test(TradingPartnerListener2 listener, ManagementService managementService, TradingPartner partner) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    // The partner is checked before it is stored because doWork uses it directly.
    Checks.checkNotNull(partner);
    this.partner.set(partner);
    launch();
  }

  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    this.partner.set(null);
    listener.onFailure(this);
  }

  @Override
  protected void doWork() throws Exception {
    // The call's return value is not kept; success is reported with the partner that was passed
    // in.
    managementService.testTradingPartner(this.partner.get());
  }

  @Override
  protected void onFinished() {
    listener.onSuccess(this, partner.getAndSet(null));
  }

  @Override
  protected void onCancelled() {
    listener.onFailure(this);
  }

  @Override
  protected void onError(Exception e) {
    errorReporter.setError(e);
    errorReporter.show(this);
  }
}
