/*
 * Purges one drop zone of a domain through ManagementService as a background task with a
 * glass-pane progress view. purge checks and stores the listener, service, domain and drop zone
 * name, then launches; doWork makes the single purge call. On completion the listener's onComplete
 * receives the drop zone name given to purge. Cancellation calls onCancel, and so does the error
 * dialog's event after a failure is shown, so the listener has no separate failure callback.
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

public class DropZonePurger extends BackgroundTask implements ErrorDialogListener {
  private final ErrorDialog errorReporter;

  private DropZoneListener listener;
  private ManagementService managementService;
  private String domain;
  /**
   * Kept after the purge so onFinished can report which drop zone was purged; the service call
   * returns nothing.
   */
  private String dropZone;

  public static DropZonePurger create(Component dialog) {
    return new DropZonePurger(
        new GlassPaneView(dialog),
        new ErrorDialog(dialog)
    );
  }

  public DropZonePurger(TaskView taskView, ErrorDialog errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
  }

  public void purge(
      DropZoneListener listener,
      ManagementService managementService,
      String domain,
      String dropZone) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    Checks.checkNotNull((Object) domain);
    this.domain = domain;
    // The (Object) cast selects the Object-typed checkNotNull overload for the drop zone string.
    Checks.checkNotNull((Object) dropZone);
    this.dropZone = dropZone;
    launch();
  }

  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    listener.onCancel(this);
  }

  @Override
  protected void doWork() throws Exception {
    managementService.purgeDropZone(domain, dropZone);
  }

  @Override
  protected void onFinished() {
    // Echoes the input name, for example purge(l, s, "d1", "inbox") ends with onComplete(this,
    // "inbox").
    listener.onComplete(this, dropZone);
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
