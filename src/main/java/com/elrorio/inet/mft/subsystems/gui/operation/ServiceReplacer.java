/*
 * Replaces one service definition with another under a given service name as a background task.
 * replace stores the listener, service and name after null checks, and stores both descriptors
 * without checks, then launches. doWork deletes the old service, adds the new one and starts it,
 * skipping each step whose descriptor is null. onFinished hands both descriptors to the listener's
 * onSuccess and clears them. Cancellation calls onFailure, and a failure shows the error dialog,
 * whose event clears both holders and calls onFailure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceReplacer extends BackgroundTask implements ErrorDialogListener {

	public static boolean abort;
	private final ErrorDialog errorReporter;
	/**
	 * Descriptor removed by the replacement; may be null, in which case nothing is deleted.
	 */
	private final AtomicReference<ServiceDescriptor> oldService;
	/**
	 * Descriptor added and started by the replacement; may be null, in which case nothing is added
	 * or started.
	 */
	private final AtomicReference<ServiceDescriptor> newService;

	private ServiceDescriptorListener4 listener;
	private ManagementService managementService;
	private String serviceName;
	public static boolean replacing;

	public static ServiceReplacer create(Component dialog) {
		return new ServiceReplacer(new GlassPaneView(dialog), new ErrorDialog(dialog));
	}

	public ServiceReplacer(TaskView taskView, ErrorDialog errorReporter) {
		super(taskView);
		Checks.checkNotNull(errorReporter);
		this.errorReporter = errorReporter;
		this.oldService = new AtomicReference<>();
		this.newService = new AtomicReference<>();
	}

	/**
	 * Either descriptor may be null: with oldService null and newService set, the call only adds
	 * and starts; with oldService set and newService null, it only deletes.
	 */
	public void replace(ServiceDescriptorListener4 listener, ManagementService managementService, String serviceName,
						ServiceDescriptor oldService, ServiceDescriptor newService) {
		Checks.checkNotNull(listener);
		this.listener = listener;
		Checks.checkNotNull(managementService);
		this.managementService = managementService;
		Checks.checkNotNull((Object) serviceName);
		this.serviceName = serviceName;
		this.oldService.set(oldService);
		this.newService.set(newService);
		launch();
	}

	public void onDialogEvent(ErrorDialog dialog) {
		this.errorReporter.close();
		this.oldService.set(null);
		this.newService.set(null);
		listener.onFailure(this);
	}

	@Override
	protected void doWork() throws Exception {
		// Order matters: the old definition is deleted before the new one is added under the same
		// name. If a step throws, the later steps do not run, so a failed add leaves the old
		// service already deleted.
		deleteOldService();
		addNewService();
		startNewService();
	}

	@Override
	protected void onFinished() {
		// Both holders are emptied as they are handed over, so with both descriptors null the
		// listener receives two nulls after no service calls.
		listener.onSuccess(this, oldService.getAndSet(null), newService.getAndSet(null));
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

	/**
	 * Each step reads its holder, so a null descriptor turns that step into a no-op instead of a
	 * service call.
	 */
	private void deleteOldService() throws Exception {
		if (oldService.get() != null)
			managementService.deleteService(serviceName, oldService.get());
	}

	private void addNewService() throws Exception {
		if (newService.get() != null)
			managementService.addService(serviceName, newService.get());
	}

	private void startNewService() throws Exception {
		if (newService.get() != null)
			managementService.startService(serviceName, newService.get());
	}
}
