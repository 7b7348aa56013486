/*
 * Tests a reverse proxy described by a ResourceDescriptor through ManagementService as a
 * background task with a glass-pane progress view. testProxy checks and stores the listener,
 * service and descriptor, then launches; doWork passes the stored descriptor to the test call. The
 * same atomic holder serves as input and result: onFinished empties it into the listener's
 * onComplete. Cancellation and the error reporter's dialog event both clear it and call onCancel.
 * Errors go to an AuthenticationErrorReporter rather than a plain ErrorDialog.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.gui.AuthenticationErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class ReverseProxyTester extends BackgroundTask implements ErrorDialogListener {
  private final AuthenticationErrorReporter errorReporter;
  /**
   * Holds the descriptor from testProxy through doWork until an outcome is reported; every outcome
   * path leaves it empty.
   */
  private final AtomicReference<ResourceDescriptor> descriptor;
  private ResourceDescriptorListener listener;
  private ManagementService managementService;

  public static ReverseProxyTester create(Component dialog) {
    return new ReverseProxyTester(
        new GlassPaneView(dialog),
        new AuthenticationErrorReporter(dialog)
    );
  }

  public ReverseProxyTester(TaskView taskView, AuthenticationErrorReporter errorReporter) {
    super(taskView);
    Checks.checkNotNull(errorReporter);
    this.errorReporter = errorReporter;
    this.descriptor = new AtomicReference<>();
  }

  public void testProxy(
      ResourceDescriptorListener listener,
      ManagementService managementService,
      ResourceDescriptor descriptor) {
    Checks.checkNotNull(listener);
    this.listener = listener;
    Checks.checkNotNull(managementService);
    this.managementService = managementService;
    // No (Object) cast is needed here because the argument is not a String.
    Checks.checkNotNull(descriptor);
    this.descriptor.set(descriptor);
    launch();
  }

  public void onDialogEvent(ErrorDialog dialog) {
    this.errorReporter.close();
    this.descriptor.set(null);
    listener.onCancel(this);
  }

  @Override
  protected void doWork() throws Exception {
    // The descriptor is read from the holder, so it must be set before launch, as testProxy does.
    managementService.testReverseProxy(descriptor.get());
  }

  @Override
  protected void onFinished() {
    // The listener gets back the descriptor it passed in, which lets it tell which proxy the
    // result belongs to.
    listener.onComplete(this, descriptor.getAndSet(null));
  }

  @Override
  protected void onCancelled() {
    descriptor.set(null);
    listener.onCancel(this);
  }

  @Override
  protected void onError(Exception e) {
    errorReporter.setError(e);
    errorReporter.show(this);
  }
}
