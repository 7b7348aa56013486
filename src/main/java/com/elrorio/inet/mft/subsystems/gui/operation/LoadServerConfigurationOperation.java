/*
 * Loads the whole server configuration in one BackgroundTask and hands it to a
 * ServerConfigurationCallback as a single AccountContext. execute stores the callback and service
 * and calls launch. doWork makes fifteen ManagementService reads in sequence, adds the JVM's
 * charset names and its default charset name, and parks the bundle in an AtomicReference.
 * onFinished passes it to onSuccess. Cancellation and a dismissed error dialog both end in
 * onFailure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.DocumentViewerConfiguration;
import com.elrorio.inet.mft.DomainsAutoStart;
import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.JmxServiceConfiguration;
import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.ManagementWebServerConfiguration;
import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
import com.elrorio.inet.mft.ServerParameters;
import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

public class LoadServerConfigurationOperation extends BackgroundTask implements ErrorDialogListener {

    /**
     * Builds the task with a GlassPaneView and an ErrorDialog, both tied to the given component.
     */
    public static LoadServerConfigurationOperation create(Component component) {
        return new LoadServerConfigurationOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private final ErrorDialog errorHandler;
    private ServerConfigurationCallback listener;
    private ManagementService managementService;

    /**
     * Carries the AccountContext from doWork to onFinished. AtomicReference makes the write in
     * doWork visible to onFinished even on another thread.
     */
    private final AtomicReference<AccountContext> result;

    public LoadServerConfigurationOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);

        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;

        result = new AtomicReference<AccountContext>();
    }

    public void execute(ServerConfigurationCallback listener, ManagementService managementService) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        launch();
    }

    /**
     * Invoked by the error dialog, which onError shows with this task as listener. It clears any
     * result stored earlier and reports failure rather than success.
     */
    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        errorHandler.close();
        result.set(null);
        listener.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {

        // The reads run one after another. If any one throws, the exception leaves doWork before
        // result is set, so no partial context is stored.
        ServerParameters serverParameters = managementService.getServerParameters();
        ServerManagementServiceConfiguration managementServiceConfiguration = managementService.getServerManagementServiceConfiguration();
        ManagementAccessServiceConfiguration managementAccessConfiguration = managementService.getManagementAccessServiceConfiguration();
        DomainsAutoStart domainsAutoStart = managementService.getDomainsAutostart();
        Set<Administrator> administrators = managementService.getAdministrators();
        String[] objects = managementService.getDbDrivers();
        WebServiceDescriptor webServiceDescriptor = managementService.getWebServiceConfiguration();
        ManagementWebServerConfiguration managementWebServerConfiguration = managementService.getManagementWebServerConfiguration();
        DocumentViewerConfiguration documentViewerConfiguration = managementService.getDocumentViewerConfiguration();
        EmailServiceDescriptor emailServiceDescriptor = managementService.getEmailServiceConfiguration();
        FailoverServiceConfiguration failoverServiceConfiguration = managementService.getFailoverServiceConfiguration();
        SearchingServiceConfiguration searchingServiceConfiguration = managementService.getSearchingServiceConfiguration();
        JmxServiceConfiguration jmxServiceConfiguration = managementService.getJmxServiceConfiguration();
        SelfRegistrationServiceDescriptor selfRegistrationServiceDescriptor = managementService.getRegistrationServiceConfiguration();
        Keys keys = managementService.getKeys();
        // Copies the names of the charsets this JVM offers into a TreeSet. The set sorts them in
        // case-sensitive String order, so for example "UTF-8" comes before "x-Big5-HKSCS-2001"
        // because 'U' sorts before 'x'.
        TreeSet<String> treeSet = new TreeSet<String>(Charset.availableCharsets().keySet());
        // Canonical name of the JVM's default charset. Because availableCharsets is keyed by
        // canonical names, this name is also present in treeSet.
        java.lang.String name = Charset.defaultCharset().name();
        // Arguments are positional, so their order must match the AccountContext constructor. All
        // seventeen values are gathered first, so result is set only after every read has
        // succeeded.
        result.set(
                new AccountContext(
                        serverParameters,
                        managementServiceConfiguration,
                        managementAccessConfiguration,
                        domainsAutoStart,
                        administrators,
                        objects,
                        webServiceDescriptor,
                        managementWebServerConfiguration,
                        documentViewerConfiguration,
                        emailServiceDescriptor,
                        failoverServiceConfiguration,
                        searchingServiceConfiguration,
                        jmxServiceConfiguration,
                        selfRegistrationServiceDescriptor,
                        keys,
                        treeSet,
                        name
                ));
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) delivers the context and clears the field in one step, so the task keeps
        // no reference to it afterwards.
        listener.onSuccess(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        // Cancellation is reported through onFailure, the same call a dismissed error dialog
        // produces, so the callback gets the same call in both cases.
        listener.onFailure(this);
    }

    @Override
    protected void onError(Exception e) {
        // The dialog shows the exception. The callback hears nothing until the dialog calls
        // onDialogEvent.
        errorHandler.setError(e);
        errorHandler.show(this);
    }

}
