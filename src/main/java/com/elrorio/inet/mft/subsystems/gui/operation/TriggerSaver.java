/*
 * Saves a domain's list of workflow triggers through ManagementService as a background task with a
 * glass-pane progress view. saveTriggers checks and stores the listener, service, domain and list,
 * then launches; doWork sends the stored list to setTriggers. onFinished empties the holder into
 * the listener's onComplete, handing back the list that was saved. Cancellation clears the holder
 * and calls onCancel, and after a failure the error dialog's event does the same, so the listener
 * has no separate failure callback.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TriggerSaver extends BackgroundTask implements ErrorDialogListener {
  private final ErrorDialog errorReporter;
  /**
   * Holds the list from saveTriggers to the reported outcome; each path that calls the listener
   * leaves it empty.
   */
  private final AtomicReference<List<Trigger>> triggers;

  private com.elrorio.inet.mft.subsystems.gui.operation.TriggerListListener listener;
  private ManagementService managementService;
  private String domain;

  public static com.elrorio.inet.mft.subsystems.gui.operation.TriggerSaver create(Component dialog) {
    return new TriggerSaver(
        new GlassPaneView(dialog),
        new ErrorDialog(dialog)
    );
  }

  public TriggerSaver(TaskView taskView, ErrorDialog errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
    this.triggers = new AtomicReference<>();
  }

  public void saveTriggers(
      TriggerListListener listener,
      ManagementService managementService,
      String domain,
      List<Trigger> triggers) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    // The (Object) cast selects the Object-typed checkNotNull overload for the domain string.
    Checks.checkNotNull((Object) domain);
    this.domain = domain;
    // Only null is rejected, so an empty list is passed on to setTriggers.
    Checks.checkNotNull(triggers);
    this.triggers.set(triggers);
    launch();
  }

  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    this.triggers.set(null);
    listener.onCancel(this);
  }

  @Override
  protected void doWork() throws Exception {
    // The list is read from the holder, so saveTriggers must store it before launch.
    managementService.setTriggers(domain, triggers.get());
  }

  @Override
  protected void onFinished() {
    listener.onComplete(this, triggers.getAndSet(null));
  }

  @Override
  protected void onCancelled() {
    triggers.set(null);
    listener.onCancel(this);
  }

  @Override
  protected void onError(Exception e) {
    errorReporter.setError(e);
    errorReporter.show(this);
  }
}
