/*
 * Mirrors twelve limit and authorization service descriptors of a domain into a ConnectionStore
 * and writes the user's edits back one descriptor at a time. initialize loads the twelve from the
 * domain, pushes them into the store and then listens to it. On a change, queueDescriptors pairs
 * each held descriptor, as the old side, with the store's current one, as the new side, and
 * applyNextDescriptor sends the first pair to the ServiceReplacer. Each success sends the next
 * pair; after the last, the queue is dropped and the store's descriptors become the new held
 * baseline. A failure drops the remaining pairs and leaves the baseline unchanged, and a refresh
 * pushes the baseline back into the store.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.connections;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.AccountAuthorizationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.IPAuthorizationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxConcurrentConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxDownloadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxFileDownloadSizeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxFileUploadSizeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxIPConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxSessionDownloadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxSessionUploadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxTransfersServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxUploadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxUserConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceReplacer;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceDescriptorListener4;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Pair;
import com.elrorio.util.Checks;

import java.awt.Component;
import java.util.LinkedList;
import java.util.Queue;

public class ConnectionLimitsController implements DomainComponent, ConnectionsListener, ServiceDescriptorListener4 {

    /**
     * Written by pushDescriptors, read by queueDescriptors and readDescriptors, and listened to
     * once initialize has run.
     */
    private final ConnectionStore store;

    private final ServiceReplacer panel;

    private ManagementService service;
    private String domainName;
    /**
     * These twelve fields are the baseline: the descriptors as loaded from the domain or as they
     * stood after the last complete save round. Each is the old side of its pair in a save round.
     */
    private MaxConcurrentConnectionsServiceDescriptor maxConcurrentConnections;
    private MaxIPConnectionsServiceDescriptor maxIpConnections;
    private MaxUserConnectionsServiceDescriptor maxUserConnections;
    private MaxSessionDownloadsServiceDescriptor maxSessionDownloads;
    private MaxSessionUploadsServiceDescriptor maxSessionUploads;
    private MaxFileDownloadSizeServiceDescriptor maxFileDownloadSize;
    private MaxFileUploadSizeServiceDescriptor maxFileUploadSize;
    private MaxDownloadsServiceDescriptor maxDownloads;
    private MaxUploadsServiceDescriptor maxUploads;
    private MaxTransfersServiceDescriptor maxTransfers;
    private AccountAuthorizationServiceDescriptor accountAuthorization;
    private IPAuthorizationServiceDescriptor ipAuthorization;
	// Old/new descriptor pairs still to be replaced, one replacement at a time
	private Queue<Pair<ServiceDescriptor, ServiceDescriptor>> pendingUpdates;

    /**
     * The replacer is created against the given parent component.
     */
    public static ConnectionLimitsController create(Component parent, ConnectionStore store) {
        return new ConnectionLimitsController(store, ServiceReplacer.create(parent));
    }

    public ConnectionLimitsController(ConnectionStore store, ServiceReplacer panel) {
        Checks.notNull(store);
        this.store = store;
        Checks.notNull(panel);
        this.panel = panel;
    }

    /**
     * The store is filled before this controller registers as its listener, so notifications fired
     * while filling do not reach it; the registry is told only after both steps.
     */
    @Override
    public void initialize(DomainComponentListener registry, ManagementService service, DomainHost host, AccountContext ctx, DomainDescriptor domainDescriptor, DomainStatistics statistics, SelectionLists lists) {
        Checks.notNull(service);
        this.service = service;
        this.domainName = domainDescriptor.getName();

        loadDescriptors(domainDescriptor);
        pushDescriptors();

        this.store.addListener(this);
        registry.onComponentFinished(this);
    }

    /**
     * Clears the store and the twelve baseline fields; service, domainName and pendingUpdates keep
     * their values.
     */
    public void reset() {
        store.clear();

        maxConcurrentConnections = null;
        maxIpConnections = null;
        maxUserConnections = null;
        maxSessionDownloads = null;
        maxSessionUploads = null;
        maxFileDownloadSize = null;
        maxFileUploadSize = null;
        maxDownloads = null;
        maxUploads = null;
        maxTransfers = null;
        accountAuthorization = null;
        ipAuthorization = null;
    }

    public void updateStatistics(DomainStatistics statistics) {}

    public void stop() {}

    /**
     * Starts a save round: twelve pairs are queued and one is sent at once, leaving eleven. A
     * change reported while a round is still running starts a fresh queue from the same baseline,
     * because the fields are updated only when a round completes.
     */
    @Override
    public void onConnectionsChanged(ConnectionStore store) {
    	queueDescriptors();
    	applyNextDescriptor();
    }

    @Override
    public void onConnectionsRefreshed(ConnectionStore store) {
        pushDescriptors();
    }

    /**
     * Expects pendingUpdates to have been set by queueDescriptors. Trace: after the first pair is
     * sent eleven remain, and each success sends one more; the twelfth success finds the queue
     * empty, so the round ends with twelve replace calls and the baseline is then read from the
     * store.
     */
    @Override
    public void onSuccess(ServiceReplacer src, ServiceDescriptor oldDescriptor, ServiceDescriptor newDescriptor) {
    	if ( !pendingUpdates.isEmpty() ) {
    		applyNextDescriptor();
    	} else {
    		pendingUpdates = null;
    		readDescriptors();
    	}
    }

    /**
     * Dropping the queue stops the round, so pairs after the failed one are never sent and the
     * baseline fields keep their values.
     */
    @Override
    public void onFailure(ServiceReplacer src) {
    	pendingUpdates = null;
    }

    /**
     * Unlike the password controller, no default is made for a missing descriptor; whatever
     * findServiceDescriptor returns is stored as is and later pushed to the store.
     */
    private void loadDescriptors(DomainDescriptor dd) {
        maxConcurrentConnections = (MaxConcurrentConnectionsServiceDescriptor) dd.findServiceDescriptor(MaxConcurrentConnectionsServiceDescriptor.class);
        maxIpConnections = (MaxIPConnectionsServiceDescriptor) dd.findServiceDescriptor(MaxIPConnectionsServiceDescriptor.class);
        maxUserConnections = (MaxUserConnectionsServiceDescriptor) dd.findServiceDescriptor(MaxUserConnectionsServiceDescriptor.class);
        maxSessionDownloads = (MaxSessionDownloadsServiceDescriptor) dd.findServiceDescriptor(MaxSessionDownloadsServiceDescriptor.class);
        maxSessionUploads = (MaxSessionUploadsServiceDescriptor) dd.findServiceDescriptor(MaxSessionUploadsServiceDescriptor.class);
        maxFileDownloadSize = (MaxFileDownloadSizeServiceDescriptor) dd.findServiceDescriptor(MaxFileDownloadSizeServiceDescriptor.class);
        maxFileUploadSize = (MaxFileUploadSizeServiceDescriptor) dd.findServiceDescriptor(MaxFileUploadSizeServiceDescriptor.class);
        maxDownloads = (MaxDownloadsServiceDescriptor) dd.findServiceDescriptor(MaxDownloadsServiceDescriptor.class);
        maxUploads = (MaxUploadsServiceDescriptor) dd.findServiceDescriptor(MaxUploadsServiceDescriptor.class);
        maxTransfers = (MaxTransfersServiceDescriptor) dd.findServiceDescriptor(MaxTransfersServiceDescriptor.class);
        accountAuthorization = (AccountAuthorizationServiceDescriptor) dd.findServiceDescriptor(AccountAuthorizationServiceDescriptor.class);
        ipAuthorization = (IPAuthorizationServiceDescriptor) dd.findServiceDescriptor(IPAuthorizationServiceDescriptor.class);
    }

    /**
     * Takes the store's current descriptors as the new baseline once every pair of a round has
     * been replaced.
     */
    private void readDescriptors() {
        maxConcurrentConnections = store.getMaxConcurrentConnections();
        maxIpConnections = store.getMaxIpConnections();
        maxUserConnections = store.getMaxUserConnections();
        maxSessionDownloads = store.getMaxSessionDownloads();
        maxSessionUploads = store.getMaxSessionUploads();
        maxFileDownloadSize = store.getMaxFileDownloadSize();
        maxFileUploadSize = store.getMaxFileUploadSize();
        maxDownloads = store.getMaxDownloads();
        maxUploads = store.getMaxUploads();
        maxTransfers = store.getMaxTransfers();
        accountAuthorization = store.getAccountAuthorization();
        ipAuthorization = store.getIpAuthorization();
    }

    /**
     * Every setter is called, including with whatever a field holds when the domain lacked that
     * descriptor; the store is not cleared first.
     */
    private void pushDescriptors() {
        store.setMaxConcurrentConnections(maxConcurrentConnections);
        store.setMaxIpConnections(maxIpConnections);
        store.setMaxUserConnections(maxUserConnections);
        store.setMaxSessionDownloads(maxSessionDownloads);
        store.setMaxSessionUploads(maxSessionUploads);
        store.setMaxFileDownloadSize(maxFileDownloadSize);
        store.setMaxFileUploadSize(maxFileUploadSize);
        store.setMaxDownloads(maxDownloads);
        store.setMaxUploads(maxUploads);
        store.setMaxTransfers(maxTransfers);
        store.setAccountAuthorization(accountAuthorization);
        store.setIpAuthorization(ipAuthorization);
    }

    /**
     * Builds a fresh queue, discarding any earlier one. Pair order fixes the order of
     * replacements, from concurrent connections first to IP authorization last; no pair is
     * skipped, even when old and new are the same.
     */
    private void queueDescriptors() {
    	pendingUpdates = new LinkedList<Pair<ServiceDescriptor, ServiceDescriptor>>();
    	pendingUpdates.add(Pair.of(maxConcurrentConnections, store.getMaxConcurrentConnections()));
    	pendingUpdates.add(Pair.of(maxIpConnections, store.getMaxIpConnections()));
    	pendingUpdates.add(Pair.of(maxUserConnections, store.getMaxUserConnections()));
        pendingUpdates.add(Pair.of(maxSessionDownloads, store.getMaxSessionDownloads()));
        pendingUpdates.add(Pair.of(maxSessionUploads, store.getMaxSessionUploads()));
        pendingUpdates.add(Pair.of(maxFileDownloadSize, store.getMaxFileDownloadSize()));
        pendingUpdates.add(Pair.of(maxFileUploadSize, store.getMaxFileUploadSize()));
        pendingUpdates.add(Pair.of(maxDownloads, store.getMaxDownloads()));
        pendingUpdates.add(Pair.of(maxUploads, store.getMaxUploads()));
        pendingUpdates.add(Pair.of(maxTransfers, store.getMaxTransfers()));
        pendingUpdates.add(Pair.of(accountAuthorization, store.getAccountAuthorization()));
        pendingUpdates.add(Pair.of(ipAuthorization, store.getIpAuthorization()));
    }

    /**
     * Removes the head pair and hands it to the replacer, which reports back through onSuccess or
     * onFailure. Callers ensure the queue is not empty: onConnectionsChanged calls this right
     * after queueing twelve pairs, and onSuccess only after checking isEmpty.
     */
    private void applyNextDescriptor() {
		Pair<ServiceDescriptor, ServiceDescriptor> pair = pendingUpdates.poll();
        panel.replace(this, service, domainName, pair.first, pair.second);
    }
}
