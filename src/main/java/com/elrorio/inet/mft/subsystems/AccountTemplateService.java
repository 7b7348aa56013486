/*
 * Replays local changes on a failover peer: handlers wrap each change in a task and queue it on a
 * single-thread executor, so replays reach the peer one at a time in submission order. Each task
 * first connects a ManagerSubsystem, built lazily from the current settings, then runs. A failure
 * is kept as the error until onChanged or a configuration update clears it, and the pending count
 * and that error together answer sync status queries.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.AftpServiceDescriptor;
import com.elrorio.inet.mft.FailoverConfigurationQuery;
import com.elrorio.inet.mft.FailoverConfigurationUpdate;
import com.elrorio.inet.mft.FailoverParametersException;
import com.elrorio.inet.mft.FailoverSyncStatusQuery;
import com.elrorio.inet.mft.IPSubstitutor;
import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.KeysQuery;
import com.elrorio.inet.mft.events.AccountTemplateDeletedEvent;
import com.elrorio.inet.mft.events.ContactDeletedEvent;
import com.elrorio.inet.mft.events.DomainCreatedEvent;
import com.elrorio.inet.mft.events.PgpKeystoreChangedEvent;
import com.elrorio.inet.mft.events.SearchingServiceConfigurationChangedEvent;
import com.elrorio.inet.mft.events.ServiceAddedEvent;
import com.elrorio.inet.mft.events.ServiceDeletedEvent;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitorDeletedEvent;
import com.elrorio.inet.mft.monitor.DirectoryMonitorUpdatedEvent;
import com.elrorio.inet.mft.resources.ReverseProxyUpdatedEvent;
import com.elrorio.util.AbstractService;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.net.TransportAddress;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The failover service: replays the changes made on this server on the failover peer that its settings name,
 * one after another, through the peer's management service.
 */
public class AccountTemplateService extends AbstractService<EventBus> implements AccountTemplateDeletedEvent.Handler {

    /**
     * DomainCreatedEvent and the three failover query and update types are handled on the caller's
     * thread; the rest become queued replay tasks.
     */
    private static final Class[] EVENTS = {
        DomainCreatedEvent.class, ServiceAddedEvent.class, ServiceDeletedEvent.class, DirectoryMonitorUpdatedEvent.class,
        DirectoryMonitorDeletedEvent.class, ReverseProxyUpdatedEvent.class, SearchingServiceConfigurationChangedEvent.class,
        PgpKeystoreChangedEvent.class, FailoverConfigurationQuery.class, FailoverConfigurationUpdate.class,
        FailoverSyncStatusQuery.class
    };
    /**
     * Subscribed on each domain's own bus: at start for the domains that exist then, and from
     * handle(DomainCreatedEvent) for domains created later.
     */
    private static final Class[] DOMAIN_EVENTS = {ContactDeletedEvent.class, AccountTemplateDeletedEvent.class};

    private final Logger logger = Logger.getLogger(getClass().getName());
    private final ServiceDirectory directory;
    private final File clientKeyStore;
    private final File sslParameters;
    /**
     * Volatile because event handlers read it without the lock while
     * handle(FailoverConfigurationUpdate) replaces it.
     */
    volatile FailoverServiceConfiguration settings;
    /**
     * Built by connect on the executor thread and cleared by disconnect from other threads, hence
     * volatile. Null means the next task builds a fresh one from the current settings.
     */
    volatile ManagerSubsystem manager;
    private ExecutorService executor;
    /**
     * Number of tasks queued or running, guarded by this object's lock: submit raises it and done
     * lowers it. For example, three tasks queued with one finished leaves 2, so the status is not
     * complete.
     */
    private int pending;
    /**
     * Last replay failure, guarded by the lock; while it is set, sync status queries throw instead
     * of reporting progress.
     */
    private Exception error;

    public AccountTemplateService(ServiceDirectory directory, FailoverServiceConfiguration settings, File clientKeyStore,
                                  File sslParameters) {
        Checks.notNull(directory);
        Checks.notNull(settings);
        this.directory = directory;
        this.settings = settings;
        this.clientKeyStore = clientKeyStore;
        this.sslParameters = sslParameters;
    }

    @Override
    protected void actualStart() throws Exception {
        // Created before any subscription, so a handler that fires at once finds the executor
        // ready instead of dropping the change.
        executor = Executors.newSingleThreadExecutor();
        for (Class type : EVENTS) {
            service.subscribe(this, type);
        }
        for (String domain : directory.getDomainNames()) {
            for (Class type : DOMAIN_EVENTS) {
                directory.getEventBus(domain).subscribe(this, type);
            }
        }
    }

    @Override
    protected void actualStop() {
        for (Class type : EVENTS) {
            service.unsubscribe(this, type);
        }
        for (String domain : directory.getDomainNames()) {
            // The try is per domain, so a bus that fails to unsubscribe is logged at FINE and the
            // remaining domains still get unsubscribed.
            try {
                for (Class type : DOMAIN_EVENTS) {
                    directory.getEventBus(domain).unsubscribe(this, type);
                }
            } catch (Exception e) {
                logger.log(Level.FINE, e.getMessage(), e);
            }
        }
        executor.shutdown();
        disconnect();
    }

    public void handle(DomainCreatedEvent event, EventBus bus) {
        for (Class type : DOMAIN_EVENTS) {
            event.getDomain().subscribe(this, type);
        }
    }

    public void handle(ContactDeletedEvent event, EventBus bus) {
        submit(new ContactDeletedTask(this, event, bus));
    }

    public void handle(AccountTemplateDeletedEvent event) {
        submit(new AccountTemplateDeleteTask(this, event));
    }

    public void handle(ServiceAddedEvent event) {
        submit(new ServiceAddedTask(this, event));
    }

    public void handle(ServiceDeletedEvent event) {
        submit(new ServiceDeletedTask(this, event));
    }

    public void handle(DirectoryMonitorUpdatedEvent event) {
        submit(new MonitorUpdateTask(this, event));
    }

    public void handle(DirectoryMonitorDeletedEvent event) {
        submit(new DeleteMonitorTask(this, event));
    }

    public void handle(ReverseProxyUpdatedEvent event) {
        submit(new ReverseProxyUpdateTask(this, event));
    }

    public void handle(SearchingServiceConfigurationChangedEvent event) {
        submit(new SearchingServiceConfigurationTask(this, event));
    }

    public void handle(PgpKeystoreChangedEvent event) {
        submit(new PgpKeystoreChangeTask(this, event));
    }

    public void handle(FailoverConfigurationQuery query) {
        query.configuration(settings);
    }

    public synchronized void handle(FailoverConfigurationUpdate update) {
        // Clearing the error and disconnecting makes the next task reconnect with the new settings
        // and start from a clean status.
        settings = update.getConfiguration();
        error = null;
        disconnect();
    }

    public synchronized void handle(FailoverSyncStatusQuery query) throws EventException {
        // A recorded failure wins over progress; otherwise completed is true only when pending is
        // 0.
        if (error != null) {
            throw new FailoverParametersException(query, error);
        }
        query.completed(pending == 0);
    }

    // the replay of a change, once the peer is connected
    private synchronized void submit(final Runnable task) {
        // Changes are dropped, not queued, while failover is disabled or before start has created
        // the executor.
        if (!settings.isEnabled() || executor == null) {
            return;
        }
        // Raised under the lock before execute, so a status query cannot see 0 while this task
        // waits in the queue.
        pending++;
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // Runs inside the task on the executor's single thread, so only one manager is
                    // built at a time. A connect failure is recorded like any task failure.
                    connect();
                    task.run();
                } catch (Exception e) {
                    dispatch(e);
                } finally {
                    // In finally, so pending drops whether the task succeeded or failed.
                    done();
                }
            }
        });
    }

    private synchronized void done() {
        pending--;
    }

    private void connect() throws Exception {
        if (manager == null) {
            manager = new ManagerSubsystem(settings.getManagerConfiguration(), clientKeyStore, sslParameters);
        }
        manager.connect();
    }

    private synchronized void disconnect() {
        if (manager != null) {
            manager.disconnect();
            manager = null;
        }
    }

    /**
     * Logs at FINE only, e.g. "replaying ServiceAddedEvent on the failover server" for a
     * ServiceAddedEvent.
     */
    void write(Object event) {
        logger.fine("replaying " + event.getClass().getSimpleName() + " on the failover server");
    }

    synchronized void onChanged() {
        error = null;
    }

    synchronized void dispatch(Exception e) {
        error = e;
        logger.log(Level.WARNING, "failover replication failed: " + e.getMessage(), e);
    }

    // the peer's PGP key store made this server's
    void refresh() throws Exception {
        // Uses manager without a null check, so it must run inside a task after connect.
        Keys local = service.dispatch(new KeysQuery()).keys();
        Keys peer = manager.getKeys();
        // Every part but the PGP keys comes back from the peer unchanged, so only the peer's PGP
        // keys are replaced by the local ones.
        manager.setKeys(new Keys(peer.getClientCertificates(), peer.getClientPublicKeys(), peer.getHostCertificates(),
            peer.getHostPublicKeys(), peer.getServerKeyPairs(), local.getPgpKeys()));
    }

    ServiceDescriptor applyIpSubstitutor(ServiceDescriptor descriptor, IPSubstitutor substitutor) {
        if (!(descriptor instanceof AftpServiceDescriptor)) {
            return descriptor;
        }
        AftpServiceDescriptor aftp = (AftpServiceDescriptor) descriptor;
        TransportAddress address = aftp.getAddress();
        // Only the host goes through the substitutor; port, key alias and transport type are
        // copied as they are, e.g. port 22 stays 22.
        return new AftpServiceDescriptor(new TransportAddress(substitutor.substitute(address.getHost()), address.getPort()),
            aftp.getKeyAlias(), aftp.getTransportType());
    }
}
