/*
 * Fetches the account list for one domain from ManagementService as a background task, with a
 * glass-pane view over the given component while it runs and an error dialog for failures. request
 * checks and stores the listener, service and domain, then launches; doWork puts the fetched list
 * into an atomic holder, and onFinished empties that holder into the listener's onComplete.
 * Cancellation calls onCancel. A failure shows the error dialog, and the dialog's event callback
 * then clears the holder and also calls onCancel, so a failed load reaches the listener the same
 * way as a cancelled one.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AccountInfoLoader extends com.elrorio.util.gui.background.BackgroundTask implements com.elrorio.util.gui.error.swing.ErrorDialogListener {
  private final ErrorDialog errorReporter;
  /**
   * A thread-safe holder shared by doWork, which fills it, and onFinished, whose getAndSet(null)
   * passes the list on and leaves the loader holding no list afterwards.
   */
  private final AtomicReference<List<AccountInfo>> accountInfos;
  private com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoListener listener;
  private ManagementService managementService;
  private String domain;

  /**
   * Ties both the progress view and the error dialog to the same component, so the loader can be
   * built from a dialog alone.
   */
  public static com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoLoader create(Component dialog) {
    return new com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoLoader(
        new GlassPaneView(dialog),
        new ErrorDialog(dialog)
    );
  }

  public AccountInfoLoader(TaskView taskView, ErrorDialog errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
    this.accountInfos = new AtomicReference<>();
  }

  public void request(
      com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoListener listener,
      ManagementService managementService,
      String domain
  ) {
    Checks.checkNotNull(listener);
    this.listener = listener;

    Checks.checkNotNull(managementService);
    this.managementService = managementService;

    // Casting to Object makes Java choose the Object-typed checkNotNull overload for this String
    // rather than any String-specific one.
    Checks.checkNotNull((Object) domain);
    this.domain = domain;

    // launch comes after all three fields are set because doWork and the callbacks read them;
    // calling request again overwrites them.
    launch();
  }

  /**
   * Runs when the error dialog raises its event: the dialog is closed, any partial result is
   * dropped, and the listener is told the load did not complete.
   */
  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    this.accountInfos.set(null);
    listener.onCancel(this);
  }

  @Override
  protected void doWork() throws Exception {
    accountInfos.set(managementService.getAccountInfos(domain));
  }

  @Override
  protected void onFinished() {
    listener.onComplete(this, accountInfos.getAndSet(null));
  }

  @Override
  protected void onCancelled() {
    listener.onCancel(this);
  }

  @Override
  protected void onError(Exception e) {
    errorReporter.setError(e);
    errorReporter.show(this);
  }
}
