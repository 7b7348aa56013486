/*
 * Keeps a named set of directory monitors, polls each one's folder on a timer and announces files
 * that were absent from the previous scan of that monitor. start schedules one timer task per
 * monitor and subscribes to bus queries. Each tick hands the scan to the thread pool, so the timer
 * thread only dispatches work. Every scan compares the folder listing with a registry stored under
 * the monitor's name, replaces that registry, then dispatches events. stop relies on the bus that
 * start stored, so start must come first.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.MonitorRunRequest;
import com.elrorio.inet.mft.MonitorsQuery;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.monitor.DirectoryMonitorFileAddedEvent;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Service;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs a domain's directory monitors: polls each monitor's folder and fires an event for each file that arrives.
 */
class DirectoryMonitorRunner implements Service<EventBus> {

    private static final Logger logger = Logger.getLogger(DirectoryMonitorRunner.class.getName());

    /**
     * Insertion order is kept, so scheduling and getMonitors follow construction order. Names are
     * the keys, so a later monitor with an existing name replaces the earlier one.
     */
    private final Map<String, DirectoryMonitor> monitors = new LinkedHashMap<String, DirectoryMonitor>();
    /**
     * Holds the timer tasks created by start, so that stop can cancel every one of them.
     */
    private final List<TimerTask> tasks = new ArrayList<TimerTask>();
    /**
     * One lock shared by all monitors, so a registry's load, compare and store never interleave
     * with another scan, whether the scan comes from the timer or from a run request.
     */
    private final Object scanLock = new Object();
    private final RegistryStore registries;
    private final Timer timer;
    private final ThreadPoolExecutor executor;
    private EventBus bus;

    DirectoryMonitorRunner(DirectoryMonitor[] monitors, RegistryStore registries, Timer timer, ThreadPoolExecutor executor) {
        for (DirectoryMonitor monitor : monitors) {
            this.monitors.put(monitor.getName(), monitor);
        }
        Checks.notNull(registries);
        this.registries = registries;
        Checks.notNull(timer);
        this.timer = timer;
        Checks.notNull(executor);
        this.executor = executor;
    }

    public synchronized void start(EventBus bus) {
        this.bus = bus;
        for (DirectoryMonitor monitor : monitors.values()) {
            schedule(monitor);
        }
        bus.subscribe(this, MonitorsQuery.class);
        bus.subscribe(this, MonitorRunRequest.class);
    }

    public synchronized void stop() {
        bus.unsubscribe(this, MonitorsQuery.class);
        bus.unsubscribe(this, MonitorRunRequest.class);
        for (TimerTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
        // shutdown lets scans already queued finish, but the pool accepts no new ones afterwards.
        executor.shutdown();
    }

    /**
     * Only stores or replaces the monitor; timer tasks exist only for monitors present when start
     * ran.
     */
    synchronized void addMonitor(DirectoryMonitor monitor) {
        monitors.put(monitor.getName(), monitor);
    }

    synchronized void removeMonitor(String name) throws SubsystemException {
        if (monitors.remove(name) == null) {
            throw new SubsystemException("Directory monitor not found: " + name);
        }
        // The stored registry is dropped, so a monitor later added under the same name treats
        // every file in its folder as new.
        registries.delete(name);
    }

    synchronized DirectoryMonitor[] getMonitors() {
        return monitors.values().toArray(new DirectoryMonitor[0]);
    }

    void setMaxThreadCount(int count) {
        // ThreadPoolExecutor rejects a core size above the maximum and a maximum below the core,
        // so the core is lowered first, then the maximum is set, then the core. Going from 8 to 4:
        // core 4, max 4, core 4. Going from 4 to 8: core stays 4, max 8, core 8.
        executor.setCorePoolSize(Math.min(count, executor.getCorePoolSize()));
        executor.setMaximumPoolSize(count);
        executor.setCorePoolSize(count);
    }

    public void handle(MonitorsQuery query) {
        query.monitors(getMonitors());
    }

    public void handle(MonitorRunRequest request) throws Exception {
        DirectoryMonitor monitor;
        synchronized (this) {
            // The lookup holds this object's lock, but scan runs outside it and serializes on
            // scanLock instead, so a slow folder does not block addMonitor or removeMonitor.
            monitor = monitors.get(request.getName());
        }
        if (monitor == null) {
            throw new SubsystemException("Directory monitor not found: " + request.getName());
        }
        scan(monitor);
    }

    private void schedule(final DirectoryMonitor monitor) {
        // Seconds become milliseconds, with a floor of one second: an interval of 0 gives 1000 ms
        // and 30 gives 30000 ms. The first run waits one full period.
        long period = Math.max(1, monitor.getPollingInterval()) * 1000L;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs all tasks on a single thread, so the scan goes to the executor to
                // keep a slow folder from delaying the other monitors.
                executor.execute(new Runnable() {
                    public void run() {
                        try {
                            scan(monitor);
                        } catch (Exception e) {
                            logger.log(Level.WARNING, "directory monitor " + monitor.getName() + ": " + e, e);
                        }
                    }
                });
            }
        };
        tasks.add(task);
        timer.schedule(task, period, period);
    }

    // Registers the files now in the monitor's folder; those not seen before are announced on the domain's bus.
    private void scan(DirectoryMonitor monitor) throws Exception {
        List<File> added = new ArrayList<File>();
        synchronized (scanLock) {
            File[] files = new File(monitor.getDirectory()).listFiles();
            // listFiles returns null when the path does not exist or is not a directory.
            if (files == null) {
                throw new FileNotFoundException(monitor.getDirectory());
            }
            EntryRegistry seen = registries.load(monitor.getName());
            // Rebuilt from the current listing only, so a file that disappears drops out and
            // counts as new if it returns. Files are keyed by name, not by path.
            EntryRegistry current = new EntryRegistry();
            long now = System.currentTimeMillis();
            for (File file : files) {
                RegistryEntry entry = seen.get(file.getName());
                if (entry == null) {
                    added.add(file);
                }
                // The first field is length and modification time, so a 5-byte file modified at 42
                // ms gives "5:42". The created time carries over from the earlier entry; the
                // last-seen time is this scan's time.
                current.put(new RegistryEntry(file.length() + ":" + file.lastModified(), file.getName(),
                        entry != null ? entry.getCreated() : now, now, file.isDirectory()));
            }
            registries.store(monitor.getName(), current);
        }
        // Events go out after the lock is released and the registry is stored, so handlers never
        // run under scanLock, and a rescan triggered by a handler does not report the same file
        // again.
        for (File file : added) {
            bus.dispatch(new DirectoryMonitorFileAddedEvent(monitor.getName(), file.getPath()));
        }
    }
}
