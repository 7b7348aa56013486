/*
 * Keeps a domain's directory monitors in a local list and mirrors it into DirectoryMonitorListView
 * and, when given, into SelectionLists. View events start list, store and delete operations
 * against the ManagementService, and each operation's success callback updates the local list and
 * redraws; failures leave it as it was. initialize must run before the view's buttons are used,
 * since it sets the service, the domain name and the view listener; reset undoes all three.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteMonitorOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.DirectoryMonitorCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.DirectoryMonitorEditorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ListMonitorsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.MonitorsCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreMonitorOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a domain's directory monitors and removes them.
 */
public class DirectoryMonitorListPresenter implements DomainComponent, DirectoryMonitorListViewListener, MonitorsCallback, DirectoryMonitorEditorListener, DirectoryMonitorCallback {
    private final DirectoryMonitorListView view;
    private final ListMonitorsOperation listOperation;
    private final DeleteMonitorOperation deleteOperation;
    private final StoreMonitorOperation storeOperation;
    /**
     * Row order matches the view's list model, because setMonitors adds one name per entry in this
     * order; onDelete relies on that to map the selected row to a monitor.
     */
    private final List<DirectoryMonitor> monitors = new ArrayList<DirectoryMonitor>();
    private ManagementService managementService;
    private String domainName;
    private SelectionLists selectionLists;

    public static DirectoryMonitorListPresenter create(Component parent, ClipboardContextMenu menu, DirectoryMonitorStore store) {
        return new DirectoryMonitorListPresenter(store.getView(), ListMonitorsOperation.create(parent), DeleteMonitorOperation.create(parent),
                StoreMonitorOperation.create(parent));
    }

    public DirectoryMonitorListPresenter(DirectoryMonitorListView view, ListMonitorsOperation listOperation, DeleteMonitorOperation deleteOperation,
                                          StoreMonitorOperation storeOperation) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(listOperation);
        this.listOperation = listOperation;
        Checks.notNull(deleteOperation);
        this.deleteOperation = deleteOperation;
        Checks.notNull(storeOperation);
        this.storeOperation = storeOperation;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.domainName = descriptor.getName();
        this.selectionLists = lists;
        view.setListener(this);
        // The monitor list arrives through onSuccess(ListMonitorsOperation, ...), not as a return
        // value; onComponentFinished is called once execute returns.
        listOperation.execute(this, managementService, domainName);
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        // Detaching the view first means button events no longer reach this presenter once the
        // service and domain name are cleared below.
        view.setListener(null);
        monitors.clear();
        view.setMonitors(monitors);
        managementService = null;
        domainName = null;
        selectionLists = null;
    }

    public void onRefresh(DirectoryMonitorListView view) {
        listOperation.execute(this, managementService, domainName);
    }

    public void onDelete(DirectoryMonitorListView view) {
        int index = view.getSelectedIndex();
        // getSelectedIndex gives -1 with no selection, so nothing is deleted; selecting the third
        // row gives index 2 and deletes monitors.get(2).
        if (index >= 0)
            deleteOperation.execute(this, managementService, domainName, monitors.get(index));
    }

    public void onAdd(DirectoryMonitorListView view) {
        // getNewMonitor parses the interval field as an integer, so text such as "" or "1.5"
        // throws NumberFormatException before the store operation runs.
        storeOperation.execute(this, managementService, domainName, view.getNewMonitor());
    }

    public void onSuccess(StoreMonitorOperation task, DirectoryMonitor monitor) {
        // Appends the monitor the operation returns rather than re-reading the whole list from the
        // server.
        monitors.add(monitor);
        showMonitors();
    }

    public void onFailure(StoreMonitorOperation task) {
    }

    public void onSuccess(ListMonitorsOperation task, DirectoryMonitor[] each) {
        // Replaces the whole local list with the server's array, in the array's order.
        monitors.clear();
        monitors.addAll(Arrays.asList(each));
        showMonitors();
    }

    public void onFailure(ListMonitorsOperation task) {
    }

    public void onSucceeded(DeleteMonitorOperation source, DirectoryMonitor monitor) {
        // Removes the first entry equal to the deleted monitor; if none matches, the list is
        // unchanged but is still redrawn.
        monitors.remove(monitor);
        showMonitors();
    }

    public void onFinished(DeleteMonitorOperation source) {
    }

    private void showMonitors() {
        view.setMonitors(monitors);
        // selectionLists is null after reset or when initialize was given none, and then only the
        // view is updated.
        if (selectionLists != null)
            selectionLists.loadDirectoryMonitors(monitors);
    }
}
