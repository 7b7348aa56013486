/*
 * Acts as the reverse-proxy tab of a domain. initialize reads the domain's resource service
 * descriptors into a list, shows them in a ResourceListPanel and registers for the panel's
 * requests. Add requests go to the add controller, edits go to the FTP, SFTP or AFTP editor chosen
 * by descriptor type, and removals go to the delete operation. Each of these reports back through
 * a callback implemented here, which changes the list and hands it to the panel again. initialize
 * must run before any request, because the management service and domain name it stores are passed
 * along with every request; reset clears them.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.AftpReverseProxyDescriptor;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ResourceServiceDescriptor;
import com.elrorio.inet.mft.resources.FtpResourceDescriptor;
import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.resources.SftpResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp.AftpReverseProxyController;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp.FtpReverseProxyController;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp.SftpProxyEditorController;
import com.elrorio.inet.mft.subsystems.gui.operation.ResourceOperationListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ReverseProxyDeleteOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a domain's reverse proxies and opens the dialogs that add, change and remove them.
 */
public class ReverseProxiesDomain implements DomainComponent, ResourceManagerListener, ChooserListener, ReverseProxyDialog,
        ResourceDialog, ResourceOperationListener {

    private final ResourceListPanel panel;
    private final ReverseProxyController addController;
    private final FtpReverseProxyController ftpEditor;
    private final SftpProxyEditorController sftpEditor;
    private final AftpReverseProxyController aftpEditor;
    private final ReverseProxyDeleteOperation deleteOperation;
    /**
     * The tab's own list of descriptors. The panel keeps a separate copy, so add, replace and
     * remove change this list and then push it to the panel.
     */
    private final List<ResourceDescriptor> resources = new ArrayList<ResourceDescriptor>();
    /**
     * Set by initialize and back to null after reset.
     */
    private ManagementService managementService;
    private String domainName;

    /**
     * Each controller and the delete operation are built against the same parent component. The
     * panel is taken from the store.
     */
    public static ReverseProxiesDomain create(Component parent, ClipboardContextMenu menu, ReverseProxyStore store) {
        return new ReverseProxiesDomain(store.getPanel(), ReverseProxyController.create(parent, menu),
                FtpReverseProxyController.create(parent, menu), SftpProxyEditorController.create(parent, menu),
                AftpReverseProxyController.create(parent, menu), ReverseProxyDeleteOperation.create(parent));
    }

    public ReverseProxiesDomain(ResourceListPanel panel, ReverseProxyController addController, FtpReverseProxyController ftpEditor,
                                SftpProxyEditorController sftpEditor, AftpReverseProxyController aftpEditor,
                                ReverseProxyDeleteOperation deleteOperation) {
        // Each collaborator goes through Checks.notNull before it is stored.
        Checks.notNull(panel);
        this.panel = panel;
        Checks.notNull(addController);
        this.addController = addController;
        Checks.notNull(ftpEditor);
        this.ftpEditor = ftpEditor;
        Checks.notNull(sftpEditor);
        this.sftpEditor = sftpEditor;
        Checks.notNull(aftpEditor);
        this.aftpEditor = aftpEditor;
        Checks.notNull(deleteOperation);
        this.deleteOperation = deleteOperation;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.domainName = descriptor.getName();
        // Clearing first makes a second initialize replace the list instead of appending to it. A
        // domain with no resource service ends up with an empty list.
        resources.clear();
        // findServiceDescriptor is looked up by class, and its result is cast to that class.
        ResourceServiceDescriptor service = (ResourceServiceDescriptor) descriptor.findServiceDescriptor(ResourceServiceDescriptor.class);
        if (service != null) {
            resources.addAll(Arrays.asList(service.getDescriptors()));
        }
        // The panel's listener is set before its rows are loaded, so the panel can pass events on
        // as soon as the rows are there.
        panel.setListener(this);
        panel.setResources(resources);
        // Loading finishes within this call, so the component reports itself finished at once.
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        // The listener is detached first, so the refresh with the empty list notifies nobody.
        panel.setListener(null);
        resources.clear();
        panel.setResources(resources);
        managementService = null;
        domainName = null;
    }

    public void addRequested(ResourceListPanel source) {
        // The controller gets a copy of the list, so it cannot change the tab's own list. New
        // entries arrive only through resourceChosen.
        addController.show(this, managementService, domainName, new ArrayList<ResourceDescriptor>(resources));
    }

    public void editRequested(ResourceListPanel source, ResourceDescriptor resource) {
        // Each type has its own editor. A descriptor of any other type opens nothing.
        if (resource instanceof FtpResourceDescriptor) {
            ftpEditor.initialize(this, managementService, domainName, (RemoteResourceDescriptor) resource);
        } else if (resource instanceof SftpResourceDescriptor) {
            sftpEditor.edit(this, managementService, domainName, (RemoteResourceDescriptor) resource);
        } else if (resource instanceof AftpReverseProxyDescriptor) {
            aftpEditor.initialize(this, managementService, domainName, (RemoteResourceDescriptor) resource);
        }
    }

    public void resourceRemoved(ResourceListPanel source, ResourceDescriptor resource) {
        // Nothing is removed here. The list shrinks only when the operation later calls done.
        deleteOperation.start(this, managementService, domainName, resource);
    }

    public void resourceSelected(ResourceListPanel source, ResourceDescriptor resource, int index) {
    }

    public void resourceChosen(ReverseProxyController controller, ResourceDescriptor resource) {
        // Appends the new descriptor at the end without checking its name against existing
        // entries.
        resources.add(resource);
        panel.setResources(resources);
    }

    public void dialogClosed(ReverseProxyController controller) {
    }

    public void onCancel(ReverseProxyPresenter presenter) {
    }

    public void onComplete(ReverseProxyPresenter presenter, ResourceDescriptor resource) {
        replace(resource);
    }

    public void editCancelled(ResourceEditor editor) {
    }

    public void editCompleted(ResourceEditor editor, ResourceDescriptor resource) {
        replace(resource);
    }

    public void done(ReverseProxyDeleteOperation operation, ResourceDescriptor resource) {
        // Removes the first entry equal to the descriptor. If none is equal, the list stays as it
        // was, but the panel is still refreshed.
        resources.remove(resource);
        panel.setResources(resources);
    }

    public void cancelled(ReverseProxyDeleteOperation operation) {
    }

    /**
     * Matches by name, not by equality, and replaces every entry with that name. For example, with
     * [a, b] and an edited b, index 1 is overwritten. A name that is not found leaves the list
     * unchanged.
     */
    private void replace(ResourceDescriptor resource) {
        for (int i = 0; i < resources.size(); i++) {
            if (resources.get(i).getName().equals(resource.getName())) {
                resources.set(i, resource);
            }
        }
        panel.setResources(resources);
    }
}
