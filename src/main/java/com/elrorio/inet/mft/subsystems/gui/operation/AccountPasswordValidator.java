/*
 * Asks ManagementService to validate a password for a domain and username as a background task,
 * reporting only success or failure to a TaskLifecycleListener. validatePassword checks and stores
 * the inputs, then launches, and doWork makes the validation call, whose return value is not kept.
 * The password field is set to null after success, after cancellation and when the error dialog
 * raises its event. The task therefore holds the password only while the check runs or while its
 * error dialog is open.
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

public class AccountPasswordValidator extends BackgroundTask implements ErrorDialogListener {
  private final ErrorDialog errorReporter;

  private TaskLifecycleListener listener;
  private ManagementService managementService;
  private String domain;
  private String username;
  /**
   * Set by validatePassword and cleared on every path that notifies the listener; onError leaves
   * it in place until the dialog event clears it.
   */
  private String password;

  public static AccountPasswordValidator create(Component dialog) {
    return new AccountPasswordValidator(
        new GlassPaneView(dialog),
        new ErrorDialog(dialog)
    );
  }

  public AccountPasswordValidator(TaskView taskView, ErrorDialog errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
  }

  public void validatePassword(
      TaskLifecycleListener listener,
      ManagementService managementService,
      String domain,
      String username,
      String password) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    Checks.checkNotNull((Object) domain);
    this.domain = domain;
    Checks.checkNotNull((Object) username);
    this.username = username;
    // The password goes through the same null check as the other strings, so an empty but non-null
    // password is still submitted for validation.
    Checks.checkNotNull((Object) password);
    this.password = password;
    launch();
  }

  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    this.password = null;
    listener.onFailure(this);
  }

  @Override
  protected void doWork() throws Exception {
    // Nothing is returned for the listener, so onSuccess carries no value beyond the task itself.
    managementService.validateAccountPassword(domain, username, password);
  }

  @Override
  protected void onFinished() {
    // The password is dropped before the listener runs, so a listener that starts another
    // validation must pass the password again.
    this.password = null;
    listener.onSuccess(this);
  }

  @Override
  protected void onCancelled() {
    this.password = null;
    listener.onFailure(this);
  }

  @Override
  protected void onError(Exception e) {
    errorReporter.setError(e);
    errorReporter.show(this);
  }
}
