/*
 * Asks ManagementService to resend one AS2 message, identified by domain and message id, as a
 * background task with a glass-pane progress view. resend checks and stores the listener, service
 * and both strings, then launches; doWork makes the single resend call. Completion reports
 * onSuccess. Cancellation reports onFailure, and so does the error dialog's event after a failure
 * is shown. No result value is kept, so there is no holder to clear.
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

public class As2MessageResender extends BackgroundTask implements ErrorDialogListener {
  private final ErrorDialog errorReporter;

  /**
   * Receives onSuccess or onFailure with this resender; set by resend and replaced by the next
   * call.
   */
  private StartStopListener listener;
  private ManagementService managementService;
  private String domain;
  private String messageId;

  public static As2MessageResender create(Component dialog) {
    return new As2MessageResender(
        new GlassPaneView(dialog),
        new ErrorDialog(dialog)
    );
  }

  public As2MessageResender(TaskView taskView, ErrorDialog errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
  }

  public void resend(
      StartStopListener listener,
      ManagementService managementService,
      String domain,
      String messageId) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    Checks.checkNotNull((Object) domain);
    this.domain = domain;
    // The (Object) cast selects the Object-typed checkNotNull overload for the message id string.
    Checks.checkNotNull((Object) messageId);
    this.messageId = messageId;
    launch();
  }

  /**
   * Closes the dialog and ends the operation as a failure; the listener is not called from onError
   * itself, only here once the dialog raises its event.
   */
  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    listener.onFailure(this);
  }

  @Override
  protected void doWork() throws Exception {
    managementService.resendAs2Message(domain, messageId);
  }

  @Override
  protected void onFinished() {
    // Success carries no data, because the resend call returns nothing that is kept.
    listener.onSuccess(this);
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
