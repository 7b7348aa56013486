/*
 * Tests drive a TransferThreadGroup through a fake ClientConnector that records each transferred
 * item as "baseDir/item#type" and collects every client switched to passive mode. The recording
 * lists are instance fields, and JUnit builds a new test instance per method, so each test starts
 * with empty lists. Each test calls startAll before waitForCompletion. A worker failure must come
 * back out of the wait as a TransferException that wraps the original throwable.
 */
package com.elrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrorio.filetransfer.FileTransferException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class TransferThreadGroupTest {

    /**
     * Synchronized because several worker threads add to it at the same time.
     */
    private final List<Object> transferred = Collections.synchronizedList(new ArrayList<Object>());
    private final List<ClientConnector> passiveClients = Collections.synchronizedList(new ArrayList<ClientConnector>());
    /**
     * A single shared instance, so the tests can check with assertSame that the reported cause is
     * this exact exception and not a copy.
     */
    private final FileTransferException refused = new FileTransferException("refused");

    private class Connector implements ClientConnector {
        /**
         * Returns a fresh Connector each time, so every client created through it is a distinct
         * object, which the distinct-passive-client count relies on.
         */
        public ClientConnector createClient() {
            return new Connector();
        }

        public void setPassive(boolean passive) {
            if (passive) {
                passiveClients.add(this);
            }
        }

        /**
         * "bad" fails with the shared exception. Any other item is recorded, so item f7 sent to
         * base dir "out" with type 1 becomes "out/f7#1".
         */
        public void transfer(Object item, File baseDir, int transferType) throws FileTransferException {
            if ("bad".equals(item)) {
                throw refused;
            }
            transferred.add(baseDir.getName() + "/" + item + "#" + transferType);
        }
    }

    /**
     * Builds "f0" to "f{count-1}", so items(30) yields thirty distinct names and items(0) an empty
     * vector.
     */
    private Vector<Object> items(int count) {
        Vector<Object> items = new Vector<Object>();
        for (int i = 0; i < count; i++) {
            items.add("f" + i);
        }
        return items;
    }

    @Test
    public void workersTransferEveryItemOnce() throws Exception {
        TransferThreadGroup group = new TransferThreadGroup(Thread.currentThread().getThreadGroup(), "upload",
                new Connector(), new File("out"), items(30), 1, new TransferSettings(4, true));
        group.startAll();
        group.waitForCompletion();
        assertEquals(30, transferred.size());
        // A set of the same size as the list proves that no item was transferred twice.
        assertEquals(30, new java.util.HashSet<Object>(transferred).size());
        assertTrue(transferred.contains("out/f7#1"));
        // A set is used so that a client put into passive mode more than once still counts once;
        // four distinct clients are expected.
        assertEquals(4, new java.util.HashSet<ClientConnector>(passiveClients).size());
    }

    @Test
    public void aFailingTransferStopsThePoolAndIsReported() throws Exception {
        // Five good items followed by "bad"; the asserts below require no item to be recorded and
        // no client set passive.
        Vector<Object> items = items(5);
        items.add("bad");
        TransferThreadGroup group = new TransferThreadGroup(Thread.currentThread().getThreadGroup(), "download",
                new Connector(), new File("in"), items, 0, new TransferSettings(1, false));
        group.startAll();
        try {
            group.waitForCompletion();
            fail();
        } catch (TransferException e) {
            assertSame(refused, e.getCause());
        }
        assertTrue(transferred.isEmpty());
        assertTrue(passiveClients.isEmpty());
    }

    @Test
    public void capturesTheFailureOfASingleWorker() throws Exception {
        ErrorCapturingThreadGroup group = new ErrorCapturingThreadGroup();
        final IllegalStateException failure = new IllegalStateException("lost connection");
        // A lone worker whose task throws straight away; setThread must register it with the group
        // before start so awaitThread has a thread to wait on.
        WorkerThread thread = new WorkerThread(group, new Runnable() {
            public void run() {
                throw failure;
            }
        });
        group.setThread(thread);
        thread.start();
        try {
            group.awaitThread();
            fail();
        } catch (TransferException e) {
            assertSame(failure, e.getCause());
        }
    }
}
