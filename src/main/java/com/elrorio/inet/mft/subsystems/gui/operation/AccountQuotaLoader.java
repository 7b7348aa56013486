/*
 * Loads the transfer quota of one account, given by domain and username, from ManagementService as
 * a background task with a glass-pane progress view. loadQuota checks and stores its arguments,
 * then launches; doWork stores the returned AccountTransferQuota in an atomic holder, and
 * onFinished empties it into the listener's onSuccess. Cancellation and the error dialog's event
 * both clear the holder and call onFailure, so a failure shown in the dialog ends the same way as
 * a cancel once the dialog reports back.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.common.AccountTransferQuota;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class AccountQuotaLoader extends BackgroundTask implements ErrorDialogListener {
  private final ErrorDialog errorReporter;
  /**
   * Thread-safe hand-off of the quota from doWork to onFinished; emptied with getAndSet(null) so
   * no quota outlives the report.
   */
  private final AtomicReference<AccountTransferQuota> quota;

  private AccountTransferQuotaListener listener;
  private ManagementService managementService;
  private String domain;
  private String username;

  public static AccountQuotaLoader create(Component dialog) {
    return new AccountQuotaLoader(
        new GlassPaneView(dialog),
        new ErrorDialog(dialog)
    );
  }

  public AccountQuotaLoader(TaskView taskView, ErrorDialog errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
    this.quota = new AtomicReference<>();
  }

  public void loadQuota(
      AccountTransferQuotaListener listener,
      ManagementService managementService,
      String domain,
      String username) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    Checks.checkNotNull((Object) domain);
    this.domain = domain;
    // The (Object) cast makes Java choose the Object-typed checkNotNull overload for the username
    // string.
    Checks.checkNotNull((Object) username);
    this.username = username;
    launch();
  }

  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    // Drops any quota that doWork stored before the error, so the holder is empty before the
    // listener hears of the failure.
    this.quota.set(null);
    listener.onFailure(this);
  }

  @Override
  protected void doWork() throws Exception {
    quota.set(managementService.getAccountQuota(domain, username));
  }

  @Override
  protected void onFinished() {
    listener.onSuccess(this, quota.getAndSet(null));
  }

  @Override
  protected void onCancelled() {
    // A quota stored before cancellation is dropped here rather than handed out.
    quota.set(null);
    listener.onFailure(this);
  }

  @Override
  protected void onError(Exception e) {
    // show receives this task, which implements ErrorDialogListener, so the dialog's event can
    // come back through onDialogEvent.
    errorReporter.setError(e);
    errorReporter.show(this);
  }
}
