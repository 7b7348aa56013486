/*
 * Saves a web service configuration through ManagementService as a background task with a
 * glass-pane progress view. save checks and stores the listener, service and WebServiceDescriptor,
 * then launches; doWork passes the stored descriptor to setWebServiceConfiguration. onFinished
 * empties the holder into the listener's onSuccess, returning the saved descriptor. Cancellation
 * calls onFailure, and after a failure the error dialog's event clears the holder and calls
 * onFailure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class WebServiceSaver extends BackgroundTask implements ErrorDialogListener {
  private final ErrorDialog errorReporter;
  /**
   * Input for doWork and result for onFinished; getAndSet(null) clears it as the result is passed
   * on.
   */
  private final AtomicReference<WebServiceDescriptor> config;

  private WebServiceListener listener;
  private ManagementService managementService;

  public static WebServiceSaver create(Component dialog) {
    return new WebServiceSaver(
        new GlassPaneView(dialog),
        new ErrorDialog(dialog)
    );
  }

  public WebServiceSaver(TaskView taskView, ErrorDialog errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
    this.config = new AtomicReference<WebServiceDescriptor>();
  }

  public void save(WebServiceListener listener,
                   ManagementService managementService,
                   WebServiceDescriptor config) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    // The descriptor is checked before storing because doWork passes it straight to the service.
    Checks.checkNotNull(config);
    this.config.set(config);
    launch();
  }

  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    this.config.set(null);
    listener.onFailure(this);
  }

  @Override
  protected void doWork() throws Exception {
    // Nothing from the call is kept; success returns the descriptor that was sent.
    managementService.setWebServiceConfiguration(this.config.get());
  }

  @Override
  protected void onFinished() {
    listener.onSuccess(this, config.getAndSet(null));
  }

  @Override
  protected void onCancelled() {
    listener.onFailure(this);
  }

  /**
   * show receives this task as its ErrorDialogListener, so the listener hears of the failure only
   * through onDialogEvent.
   */
  @Override
  protected void onError(Exception e) {
    errorReporter.setError(e);
    errorReporter.show(this);
  }
}
