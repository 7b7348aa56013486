/*
 * Runs an authentication test against a management service as a background task. start checks and
 * stores the listener, the service, the service descriptor and the user name, password and domain,
 * then launches the task. doWork passes them to testAuthenticationService. On completion the
 * listener's done receives the descriptor, and on cancellation its cancelled is called. A failure
 * goes to the authentication error reporter, with this object as the dialog listener, so
 * dismissing that dialog clears the descriptor and ends in cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AuthenticationErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class AuthenticationTestOperation extends BackgroundTask implements ErrorDialogListener {

    private final AuthenticationErrorReporter reporter;
    /**
     * Holds the descriptor from start until onFinished hands it to the listener or a dismissed
     * error dialog clears it.
     */
    private final AtomicReference<ServiceDescriptor> descriptorRef;

    private AuthenticationTestListener listener;
    private ManagementService managementService;
    private String userName;
    private String password;
    private String domain;


    /**
     * Progress is shown in a GlassPaneView over the owner, and errors are reported against the
     * same owner.
     */
    public static AuthenticationTestOperation create(Component owner) {
        return new AuthenticationTestOperation(new GlassPaneView(owner),
                                                   new AuthenticationErrorReporter(owner));
    }

    public AuthenticationTestOperation(TaskView view, AuthenticationErrorReporter reporter) {
        super(view);
        Checks.notNull(reporter);
        this.reporter = reporter;
        descriptorRef = new AtomicReference<ServiceDescriptor>();
    }

    public void start(AuthenticationTestListener listener, ManagementService managementService,
                            ServiceDescriptor descriptor, String userName, String password, String domain) {
        boolean flag = OperationFlags.flag;

        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(descriptor);
        descriptorRef.set(descriptor);

        Checks.notNull((Object) userName);
        this.userName = userName;

        Checks.notNull((Object) password);
        this.password = password;

        Checks.notNull((Object) domain);
        this.domain = domain;

        // Every argument is checked and stored before launch, because doWork and the callbacks
        // read them only from these fields.
        launch();

        if (Checks.mode != 0) {
            OperationFlags.flag = !flag;
        }
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        reporter.reset();
        descriptorRef.set(null);
        // After an error, the listener hears cancelled rather than done, and only once the
        // reporter has been reset.
        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.testAuthenticationService(descriptorRef.get(), userName, password, domain);
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) passes the descriptor on and empties the reference in one step, so the
        // operation does not keep it after reporting.
        listener.done(this, descriptorRef.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        reporter.report(e);
        // Registering this object routes dismissal of the reported error's dialog to
        // onDialogEvent.
        reporter.setListener(this);
    }

}
