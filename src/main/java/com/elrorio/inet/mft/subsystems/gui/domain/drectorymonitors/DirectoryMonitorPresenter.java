/*
 * Runs a single named directory monitor on demand: the Run now button of DirectoryMonitorsStore
 * triggers actionPerformed, which starts RunMonitorTask with the stored service, the domain name
 * and the typed monitor name. A success writes the result into the status label; a failure leaves
 * the label as it was. initialize supplies the service and the domain name, and reset clears them
 * and blanks the status.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.RunMonitorTask;
import com.elrorio.inet.mft.subsystems.gui.operation.StringValueListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs one of a domain's directory monitors at once.
 */
public class DirectoryMonitorPresenter implements DomainComponent, ActionListener, StringValueListener {
    private final DirectoryMonitorsStore view;
    private final RunMonitorTask runTask;
    private ManagementService managementService;
    private String domainName;

    public static DirectoryMonitorPresenter create(Component parent, DirectoryMonitorsStore view) {
        return new DirectoryMonitorPresenter(view, RunMonitorTask.create(parent));
    }

    public DirectoryMonitorPresenter(DirectoryMonitorsStore view, RunMonitorTask runTask) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(runTask);
        this.runTask = runTask;
        // The button is wired once here; until initialize runs, presses are ignored by the
        // null-service check in actionPerformed.
        view.runButton.addActionListener(this);
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.domainName = descriptor.getName();
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        managementService = null;
        domainName = null;
        // A single space, the same text the label starts with, rather than an empty string.
        view.setStatus(" ");
    }

    public void actionPerformed(ActionEvent e) {
        // Runs only when initialized and the trimmed name is non-empty; a name of only spaces
        // trims to "" and nothing starts.
        if (managementService != null && view.getMonitorName().length() > 0)
            runTask.runMonitor(this, managementService, domainName, view.getMonitorName());
    }

    public void onSuccess(RunMonitorTask operation, String result) {
        // For a result of "nightly" the label reads "Ran nightly".
        view.setStatus("Ran " + result);
    }

    public void onFailure(RunMonitorTask operation) {
    }
}
