/*
 * Loads one account, identified by domain and username, from ManagementService as a background
 * task with a glass-pane progress view. loadAccount checks and stores its four arguments, then
 * launches; doWork stores the fetched Account in an atomic holder, and onFinished empties it into
 * the listener's onSuccess. Cancellation clears the holder and calls onFailure. A failure shows
 * the error dialog, whose event callback clears the holder and also calls onFailure, so the
 * listener sees exactly one of two outcomes.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class AccountLoader extends BackgroundTask implements ErrorDialogListener {
  private final ErrorDialog errorReporter;
  /**
   * Carries the Account from doWork to onFinished; getAndSet(null) hands it over and leaves the
   * holder empty for a later load.
   */
  private final AtomicReference<Account> account;

  private AccountListener2 listener;
  private ManagementService managementService;
  private String domain;
  private String username;

  public static AccountLoader create(Component dialog) {
    return new AccountLoader(
        new GlassPaneView(dialog),
        new ErrorDialog(dialog)
    );
  }

  public AccountLoader(TaskView taskView, ErrorDialog errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
    this.account = new AtomicReference<>();
  }

  public void loadAccount(
      AccountListener2 listener,
      ManagementService managementService,
      String domain,
      String username) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    // The (Object) casts on the String arguments make Java choose the Object-typed checkNotNull
    // overload over any String-specific one.
    Checks.checkNotNull((Object) domain);
    this.domain = domain;
    Checks.checkNotNull((Object) username);
    this.username = username;
    launch();
  }

  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    this.account.set(null);
    listener.onFailure(this);
  }

  @Override
  protected void doWork() throws Exception {
    account.set(managementService.getAccount(domain, username));
  }

  @Override
  protected void onFinished() {
    listener.onSuccess(this, account.getAndSet(null));
  }

  @Override
  protected void onCancelled() {
    // Clearing here means an account already stored by doWork is not kept once the load is
    // cancelled.
    account.set(null);
    listener.onFailure(this);
  }

  @Override
  protected void onError(Exception e) {
    errorReporter.setError(e);
    errorReporter.show(this);
  }
}
