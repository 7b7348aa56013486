/*
 * Tests an email server configuration by calling ManagementService with an EmailServiceDescriptor
 * and an address string, behind a glass-pane view. start checks and stores the listener, service,
 * descriptor and address, then calls launch. doWork runs the test, and onFinished hands the
 * descriptor back to EmailServiceListener.onComplete. A cancel, or a failure whose
 * AuthenticationErrorReporter dialog the user answers, ends in onCancel; the address is used only
 * by doWork.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AuthenticationErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class TestEmailServerOperation extends BackgroundTask implements ErrorDialogListener {

    private final AuthenticationErrorReporter errorHandler;

    /**
     * Holds the descriptor from start until completion or until the error dialog closes, then it
     * is cleared.
     */
    private final AtomicReference<EmailServiceDescriptor> descriptor;

    private EmailServiceListener listener;
    private ManagementService managementService;
    /**
     * Plain field because it only feeds doWork and is never returned to the listener.
     */
    private String address;

    public static TestEmailServerOperation create(Component parent) {
        return new TestEmailServerOperation(
                new GlassPaneView(parent),
                new AuthenticationErrorReporter(parent)
        );
    }

    public TestEmailServerOperation(TaskView view, AuthenticationErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;

        descriptor = new AtomicReference<EmailServiceDescriptor>();
    }

    /**
     * The descriptor is stored before the address is checked; launch runs only after all four
     * checks.
     */
    public void start(EmailServiceListener listener, ManagementService managementService, EmailServiceDescriptor descriptor, String address) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull(descriptor);
        this.descriptor.set(descriptor);

        Checks.checkNotNull((Object) address);
        this.address = address;

        launch();
    }

    /**
     * Closes the error reporter, drops the descriptor and reports the failed test as a cancel.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        descriptor.set(null);

        listener.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Any exception from the test call goes to onError, and from there the dialog leads to
        // onDialogEvent.
        managementService.testEmailServer(descriptor.get(), address);
    }

    @Override
    protected void onFinished() {
        // getAndSet returns the descriptor to the listener and empties the reference.
        listener.onComplete(this, descriptor.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
