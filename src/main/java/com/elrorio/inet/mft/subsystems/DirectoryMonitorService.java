/*
 * Runs one directory monitor runner per configured service domain, each with its own registry
 * folder, a fixed-size thread pool and one timer that all runners share. serviceFor builds a
 * runner from a descriptor and the domain's configuration. The two updateMonitor overloads react
 * to monitor add and delete events: each changes the running runner, then saves and publishes a
 * new descriptor taken from that runner's monitor list. handle reacts to configuration changes by
 * applying the new thread count. actualStart must create the timer before runners use it, and
 * actualStop cancels it after they have stopped.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.events.ServiceConfigurationChangedEvent;
import com.elrorio.inet.mft.DirectoryMonitorServiceConfiguration;
import com.elrorio.inet.mft.MonitorAddedEvent;
import com.elrorio.inet.mft.MonitorAddedHandler;
import com.elrorio.inet.mft.MonitorDeletedEvent;
import com.elrorio.inet.mft.MonitorDeletedHandler;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DirectoryMonitorServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.DirectoryUtils;
import com.elrorio.util.Service;
import com.elrorio.util.ThreadFactories;
import com.elrorio.util.io.DataCodec;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DirectoryMonitorService extends SubsystemServiceManager implements MonitorAddedHandler, MonitorDeletedHandler {

    /**
     * Set once in the static initializer and passed to the executor of every runner that
     * serviceFor builds.
     */
    private static final ThreadFactory threadFactory;
    private final String folderName;
    /**
     * Passed, together with limit, to each runner's RegistryStore to read and write its entry
     * registry.
     */
    private final DataCodec<EntryRegistry> codec;
    private final int limit;
    /**
     * Created in actualStart and cancelled in actualStop; every runner built by serviceFor gets
     * this same instance.
     */
    private Timer timer;
    /**
     * Index 0 is the label passed to the superclass; index 1 names the timer thread.
     */
    private static final String[] labels = new String[]{
            "directory monitor", "directory-monitor-timer"};

    public DirectoryMonitorService(String name, ServiceDirectory directory, DirectoryMonitorServiceConfiguration configuration, String folderName, DataCodec<EntryRegistry> codec, int limit) {
        super(labels[0], name, directory, configuration);
        Assert.notNull(folderName);
        this.folderName = folderName;
        Assert.notNull(codec);
        this.codec = codec;
        Assert.notNull(limit);
        this.limit = limit;
    }


    /**
     * Synchronized with the delete overload, so an add and a delete for the same runner cannot
     * interleave between changing the monitor list and building the descriptor. Any failure,
     * including a ClassCastException when the named service is not a DirectoryMonitorRunner, is
     * rethrown as an EventException that carries the event.
     */
    @Override
    public synchronized void updateMonitor(MonitorAddedEvent monitorAdded, EventBus context) throws EventException {
        try {
            String name = monitorAdded.getServiceName();
            DirectoryMonitorRunner m = (DirectoryMonitorRunner) this.getService(name);
            m.addMonitor(monitorAdded.getMonitor());
            // The descriptor is rebuilt from the runner's current monitors rather than from the
            // event, so it reflects the list after the change.
            DirectoryMonitorServiceDescriptor descriptor = new DirectoryMonitorServiceDescriptor(m.getMonitors());
            this.storeDescriptor(name, descriptor);
            this.updateDescriptor(name, descriptor);
        } catch (Exception e) {
            throw new EventException(monitorAdded, e);
        }
    }

    @Override
    public synchronized void updateMonitor(MonitorDeletedEvent monitorDeleted, EventBus context) throws EventException {
        try {
            String name = monitorDeleted.getServiceName();
            DirectoryMonitorRunner m = (DirectoryMonitorRunner) this.getService(name);
            m.removeMonitor(monitorDeleted.getMonitor());
            // Same order as the add case: remove from the running runner first, then persist and
            // publish a descriptor built from what is left.
            DirectoryMonitorServiceDescriptor descriptor = new DirectoryMonitorServiceDescriptor(m.getMonitors());
            this.storeDescriptor(name, descriptor);
            this.updateDescriptor(name, descriptor);
        } catch (Exception e) {
            throw new EventException(monitorDeleted, e);
        }
    }

    public void handle(ServiceConfigurationChangedEvent event, EventBus context) throws EventException {
        Configuration configuration = event.getConfiguration();
        // Exact class match, so a subclass of the configuration type is ignored here as well as
        // any unrelated configuration.
        if (DirectoryMonitorServiceConfiguration.class != configuration.getClass()) {
            return;
        }
        String name = event.getDomainName();
        DirectoryMonitorServiceConfiguration c = (DirectoryMonitorServiceConfiguration) configuration;
        try {
            // If updateConfiguration throws ServiceUpdateException, the cached configuration and
            // the runner's thread count stay as they were, and the event completes without an
            // error.
            this.updateConfiguration(name, c);
            this.configurations.put(name, c);
            ((DirectoryMonitorRunner) this.getService(name)).setMaxThreadCount(c.getMaxThreadCount());
        } catch (ServiceUpdateException e) {
            // ignored
        } catch (Exception e) {
            throw new EventException(event, e);
        }

    }

    @Override
    protected void actualStart() throws Exception {
        // The second argument makes the timer thread a daemon, so it does not keep the JVM alive
        // by itself.
        this.timer = new Timer(labels[1], true);
        super.actualStart();
    }

    @Override
    protected void actualStop() {
        // Runners stop first, so none of them schedules on the timer after it has been cancelled.
        super.actualStop();
        this.timer.cancel();
    }

    @Override
    protected boolean supports(ServiceDescriptor descriptor) {
        // Exact class comparison: only plain DirectoryMonitorServiceDescriptor instances are
        // accepted, not subclasses.
        return DirectoryMonitorServiceDescriptor.class == descriptor.getClass();
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return new DirectoryMonitorServiceDescriptor();
    }

    @Override
    protected Service<EventBus> serviceFor(ServiceDescriptor descriptor, EventBus context) throws Exception {
        DirectoryMonitorServiceDescriptor d = (DirectoryMonitorServiceDescriptor) descriptor;
        DirectoryMonitorServiceConfiguration c = (DirectoryMonitorServiceConfiguration) this.getConfiguration(context.getName());
        // Each domain gets its own folder under the service folder, named by folderName, and it is
        // created if missing before the store opens it.
        File directory = this.storage.getServiceFolder(context.getName(), this.rootFolder);
        File folder = new File(directory, this.folderName);
        DirectoryUtils.createDirectory(folder.getPath());
        RegistryStore factory = new RegistryStore(folder, this.codec, this.limit);
        // Core and maximum size are both the configured thread count, and the queue is unbounded,
        // so the pool never grows past that count; extra tasks wait in the queue. With a count of
        // 4, a fifth task is queued rather than given a fifth thread.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(c.getMaxThreadCount(), c.getMaxThreadCount(), 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        return new DirectoryMonitorRunner(d.getMonitors(), factory, this.timer, executor);
    }

    @Override
    protected void attach() {
        // Subscriptions to monitor events are added only after the superclass has attached.
        super.attach();
        ((EventBus) this.serviceContext).subscribe(this, MonitorAddedEvent.class);
        ((EventBus) this.serviceContext).subscribe(this, MonitorDeletedEvent.class);
    }

    @Override
    protected void detach() {
        ((EventBus) this.serviceContext).unsubscribe(this, MonitorAddedEvent.class);
        ((EventBus) this.serviceContext).unsubscribe(this, MonitorDeletedEvent.class);
        // The superclass detaches only after both monitor-event subscriptions are removed, the
        // reverse of attach.
        super.detach();
    }

    private static char[] toChars(String source) {
        char[] chars = source.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // a single character is masked on its own
        chars[0] ^= 0x1c;
        return chars;
    }

    private static String decode(char[] chars) {
        int i = 0;
        do {
            int k;
            switch (i % 5) {
                case 0:
                    k = 74;
                    break;
                case 1:
                    k = 124;
                    break;
                case 2:
                    k = 107;
                    break;
                case 3:
                    k = 41;
                    break;
                default:
                    k = 28;
                    break;
            }
            chars[i] ^= k;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // Every pool thread that runners create comes from this single factory.
        threadFactory = ThreadFactories.create("directory-monitor");
    }
}
