/*
 * Fires eight CreateDirectoryAction runs at the same moment on one missing folder and expects
 * every run to succeed and the folder to exist. A latch holds all tasks until they are released
 * together, and each of the five rounds uses a fresh path.
 */
package com.elrorio.inet.mft.workflow.actions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertTrue;

/**
 * Runs of one trigger at once (a monitor's files picked up together) create the same new folder.
 */
public class CreateDirectoryActionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void runsCreatingOneFolderAtOnceAllSucceed() throws Exception {
        // The pool has eight threads for eight tasks, so all of them are waiting on the latch at
        // once when it opens.
        ExecutorService runs = Executors.newFixedThreadPool(8);
        try {
            for (int round = 0; round < 5; round++) {
                // Each round's target is nested under a new round folder, so both the parent and
                // the child are missing when the runs start.
                final File target = new File(folder.getRoot(), round + "/batch");
                final CountDownLatch start = new CountDownLatch(1);
                List<Future<String>> results = new ArrayList<Future<String>>();
                for (int i = 0; i < 8; i++) {
                    results.add(runs.submit(new Callable<String>() {
                        public String call() throws Exception {
                            CreateDirectoryAction action = new CreateDirectoryAction();
                            action.setDirectory(target.getPath());
                            start.await();
                            return action.execute(null);
                        }
                    }));
                }
                start.countDown();
                for (Future<String> result : results) {
                    // get rethrows any exception from a run as an ExecutionException, which fails
                    // the test if any run lost the race.
                    result.get();
                }
                assertTrue(target.isDirectory());
            }
        } finally {
            runs.shutdown();
        }
    }
}
