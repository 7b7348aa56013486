/*
 * Runs a dialog for choosing or creating a reverse proxy within a domain. show stores the caller,
 * management service, domain and resources, pushes the resources to each protocol list, then shows
 * the view. The lists call back to store or test a resource; a resource that uses credentials
 * first has them collected in the credentials panel. A successful store hides the view, clears the
 * session state and hands the stored proxy to the caller. Cancelling does the same, but reports
 * the dialog as closed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp.AftpProxyListListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp.AftpReverseProxyPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp.FtpProxyListListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp.FtpReverseProxyPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp.SftpProxyListController;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp.DomainView;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.webdav.WebdavProxyListListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.webdav.WebdavReverseProxyPresenter;
import com.elrorio.inet.mft.subsystems.gui.operation.ResourceDescriptorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ResourceEditorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ReverseProxyTester;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreReverseProxyOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;

public class ReverseProxyController implements ReverseProxyViewListener, ReverseProxyReadyListener,
                                               ResourceDialogListener, CredentialsListener, ResourceDescriptorListener, ResourceEditorListener {

    private final ReverseProxyView view;
    private final ReverseProxySummaryPanel summary;
    private final CredentialsPanel credentialsPanel;
    private final ReverseProxyTester testOperation;
    private final StoreReverseProxyOperation addOperation;
    /**
     * One entry per protocol list. create passes four presenters, in FTP, SFTP, AFTP and WebDAV
     * order, but the constructor accepts any number, even zero.
     */
    private final ResourceSelectionListener[] listeners;
    /**
     * reset leaves this field set, unlike the fields below, so it still points at the last caller
     * after a session ends.
     */
    private ChooserListener parentListener;
    /**
     * Valid only between show and reset; the add and test callbacks pass it on and rely on it
     * being set.
     */
    private ManagementService managementService;
    private String domainName;
    private Collection<ResourceDescriptor> resources;
    /**
     * Holds the resource that is waiting for credentials, from resourceTested until
     * credentialsAccepted.
     */
    private RemoteResourceDescriptor selectedResource;

    /**
     * Builds the view and adds four protocol panels in a fixed order. It then creates a presenter
     * for each panel on the view's dialog and passes those presenters in as the selection
     * listeners.
     */
    public static ReverseProxyController create(Component component, ClipboardContextMenu clipboard) {
        ReverseProxyView view = new ReverseProxyView(component);
        JDialog dialog = view.getDialog();
        FtpProxyListListener ftpProxyPanel = new FtpProxyListListener(clipboard);
        DomainView sftpProxyPanel = new DomainView(clipboard);
        AftpProxyListListener aftpProxyPanel = new AftpProxyListListener(clipboard);
        WebdavProxyListListener webdavProxyPanel = new WebdavProxyListListener(clipboard);
        view.addPanel(ftpProxyPanel);
        view.addPanel(sftpProxyPanel);
        view.addPanel(aftpProxyPanel);
        view.addPanel(webdavProxyPanel);
        FtpReverseProxyPresenter ftpProxyPresenter = FtpReverseProxyPresenter.create(dialog, ftpProxyPanel);
        SftpProxyListController sftpProxyPresenter = SftpProxyListController.create(dialog, sftpProxyPanel);
        AftpReverseProxyPresenter aftpProxyPresenter = AftpReverseProxyPresenter.create(dialog, aftpProxyPanel);
        WebdavReverseProxyPresenter webdavProxyPresenter = WebdavReverseProxyPresenter.create(dialog, webdavProxyPanel);
        return new ReverseProxyController(view, new ReverseProxySummaryPanel(dialog), new CredentialsPanel(dialog, clipboard),
                                          ReverseProxyTester.create(dialog), StoreReverseProxyOperation.create(dialog), ftpProxyPresenter,
                                          sftpProxyPresenter, aftpProxyPresenter, webdavProxyPresenter
        );
    }

    public ReverseProxyController(ReverseProxyView view, ReverseProxySummaryPanel summary,
                                  CredentialsPanel credentialsPanel, ReverseProxyTester testOperation,
                                  StoreReverseProxyOperation addOperation, ResourceSelectionListener... listeners) {
        Checks.checkNotNull(view);
        this.view = view;
        Checks.checkNotNull(summary);
        this.summary = summary;
        Checks.checkNotNull(credentialsPanel);
        this.credentialsPanel = credentialsPanel;
        Checks.checkNotNull(testOperation);
        this.testOperation = testOperation;
        Checks.checkNotNull(addOperation);
        this.addOperation = addOperation;
        // Only the array is checked; null entries inside it are not.
        Checks.checkNotNull(listeners);
        this.listeners = listeners;
    }

    /**
     * State is stored first, then the resources go to the lists, then the view is prepared and
     * shown, so the lists already hold the resources when the view appears.
     */
    public void show(ChooserListener parentListener, ManagementService management, String domainName, List<ResourceDescriptor> resources) {
        Checks.checkNotNull(parentListener);
        this.parentListener = parentListener;
        Checks.checkNotNull(management);
        managementService = management;
        Checks.checkNotNull(domainName);
        this.domainName = domainName;
        Checks.checkNotNull(resources);
        // The list itself is kept, not a copy, and that same reference is handed to every list in
        // loadResources.
        this.resources = resources;
        loadResources();
        view.prepare();
        view.show(this);
    }

    @Override
    public void onCancel(ReverseProxyView proxyView) {
        view.hide();
        reset();
        parentListener.dialogClosed(this);
    }

    @Override
    public void onReady() {
        // does nothing
    }

    @Override
    public void resourceAdded(ResourceSelectionListener listener, RemoteResourceDescriptor resource) {
        addOperation.execute(this, managementService, domainName, resource);
    }

    @Override
    public void resourceTested(ResourceSelectionListener listener, RemoteResourceDescriptor resource) {
        // A resource that uses credentials is parked in selectedResource and tested only after the
        // credentials panel is accepted; any other resource is tested at once.
        if (resource.getUsingCredentials()) {
            selectedResource = resource;
            // Cleared before showing, so values typed for an earlier test do not carry over.
            credentialsPanel.clear();
            credentialsPanel.show(this);
        } else {
            testOperation.testProxy(this, managementService, resource);
        }
    }

    @Override
    public void resourceCancelled(ResourceSelectionListener resourceListPanel) {
        // does nothing
    }

    @Override
    public void credentialsAccepted(CredentialsPanel panel) {
        credentialsPanel.hide();
        // The entered username and password are written into the parked descriptor itself, so they
        // stay on it after the test.
        selectedResource.setUsername(credentialsPanel.getUsername());
        selectedResource.setPassword(credentialsPanel.getPassword());
        testOperation.testProxy(this, managementService, selectedResource);
    }

    @Override
    public void credentialsCancelled(CredentialsPanel panel) {
        credentialsPanel.hide();
    }

    @Override
    public void onComplete(ReverseProxyTester proxyTester, ResourceDescriptor proxy) {
        // Each completed test opens the summary panel with this controller as its listener; the
        // tested proxy is not passed on.
        summary.show(this);
    }

    @Override
    public void onCancel(ReverseProxyTester proxyTester) {
        // does nothing
    }

    @Override
    public void onSucceeded(StoreReverseProxyOperation storeOperation, ResourceDescriptor proxy) {
        // Hide, reset, then notify: the caller receives the stored proxy after the state is
        // cleared. This works only because reset keeps parentListener.
        view.hide();
        reset();
        parentListener.resourceChosen(this, proxy);
    }

    @Override
    public void onFinished(StoreReverseProxyOperation storeOperation) {
        // does nothing
    }

    private void loadResources() {
        for (ResourceSelectionListener resourceListPanel : listeners) {
            resourceListPanel.resourcesChanged(this, resources);
        }
    }

    /**
     * Ends a session: clears every list's selection and drops the per-show state, leaving
     * parentListener in place.
     */
    private void reset() {
        clearListeners();
        managementService = null;
        domainName = null;
        resources = null;
        selectedResource = null;
    }

    private void clearListeners() {
        for (ResourceSelectionListener resourceListPanel : listeners) {
            resourceListPanel.clearSelection();
        }
    }
}
