/*
 * Starts one domain through ManagementService as a background task, then reads that domain's
 * statistics and passes them to a DomainStatisticsListener3. startDomain checks and stores the
 * listener, service and domain name, then launches; doWork makes the start call and the statistics
 * call in that order and keeps the statistics in an atomic holder. onFinished empties the holder
 * into onSuccess. Cancellation calls onFailure, and a failure shows the error dialog, whose event
 * callback clears the holder and calls onFailure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class DomainStarter extends BackgroundTask implements ErrorDialogListener {
  private final ErrorDialog errorReporter;
  /**
   * Filled by doWork only after both calls succeed, and emptied by onFinished with
   * getAndSet(null).
   */
  private final AtomicReference<DomainStatistics> statistics;

  private DomainStatisticsListener3 listener;
  private ManagementService managementService;
  private String domain;

  public static DomainStarter create(Component dialog) {
    return new DomainStarter(
        new GlassPaneView(dialog),
        new ErrorDialog(dialog)
    );
  }

  public DomainStarter(TaskView taskView, ErrorDialog errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
    this.statistics = new AtomicReference<>();
  }

  public void startDomain(DomainStatisticsListener3 listener, ManagementService managementService, String domain) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    // The (Object) cast selects the Object-typed checkNotNull overload for the domain string.
    Checks.checkNotNull((Object) domain);
    this.domain = domain;
    launch();
  }

  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    this.statistics.set(null);
    listener.onFailure(this);
  }

  @Override
  protected void doWork() throws Exception {
    // Starting first means the statistics read next describe the started domain; if startDomain
    // throws, getDomainStatistics is not called and the holder stays empty.
    managementService.startDomain(domain);
    statistics.set(managementService.getDomainStatistics(domain));
  }

  @Override
  protected void onFinished() {
    listener.onSuccess(this, statistics.getAndSet(null));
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
