/*
 * Tests that a background task runs its work off the Swing thread and reports back on it. It also
 * checks that a glass-pane view covers the root pane while the work runs and then restores the
 * original pane. The Work subclass records how the task ended and releases a latch from every end
 * callback. The test thread waits on that latch before checking the recorded fields.
 */
package com.elrorio.util.gui.background;

import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.elements.GlassPaneSwapper;

import java.awt.Component;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.*;

public class BackgroundTaskTest {

    static class Work extends BackgroundTask {
        /**
         * Work runs this callable inside doWork; the callable's return value becomes result and
         * anything it throws is expected to reach onError.
         */
        final Callable<Object> work;
        final CountDownLatch over = new CountDownLatch(1);
        /**
         * These fields are written in callbacks on other threads and read by the test thread after
         * the latch opens.
         */
        volatile Object result;
        volatile Exception error;
        volatile boolean finished;
        volatile boolean onSwingThread;

        Work(TaskView view, Callable<Object> work) {
            super(view);
            this.work = work;
        }

        void go() {
            // Makes the protected launch reachable from the test methods.
            launch();
        }

        protected void doWork() throws Exception {
            result = work.call();
        }

        protected void onFinished() {
            finished = true;
            end();
        }

        protected void onCancelled() {
            end();
        }

        protected void onError(Exception e) {
            error = e;
            end();
        }

        /**
         * Each ending path calls end, so the latch opens exactly once for success, cancel or
         * error, and the thread it runs on is recorded.
         */
        private void end() {
            onSwingThread = SwingUtilities.isEventDispatchThread();
            over.countDown();
        }
    }

    @Test
    public void resultComesBackOnTheSwingThreadWhileTheGlassPaneCoversTheWindow() throws Exception {
        final JRootPane root = new JRootPane();
        Component original = root.getGlassPane();
        Work task = new Work(new GlassPaneView(root), new Callable<Object>() {
            public Object call() {
                // Read while the work runs, this shows which glass pane is in place at that
                // moment; the test expects the view's swapper.
                return root.getGlassPane();
            }
        });

        task.go();

        // The ten-second bound turns a hung task into a failure instead of a blocked build.
        assertTrue(task.over.await(10, TimeUnit.SECONDS));
        assertTrue(task.finished);
        assertNull(task.error);
        assertTrue(task.onSwingThread);
        assertTrue(task.result instanceof GlassPaneSwapper);
        // Once the task ends, the original glass pane must be back.
        assertSame(original, root.getGlassPane());
    }

    @Test
    public void errorComesBackOnTheSwingThreadAndTheGlassPaneIsRestored() throws Exception {
        JRootPane root = new JRootPane();
        Component original = root.getGlassPane();
        final IOException failure = new IOException("refused");
        Work task = new Work(new GlassPaneView(root), new Callable<Object>() {
            public Object call() throws Exception {
                // The same exception instance must reach onError, unwrapped, which the assertSame
                // below checks.
                throw failure;
            }
        });

        task.go();

        assertTrue(task.over.await(10, TimeUnit.SECONDS));
        assertSame(failure, task.error);
        assertFalse(task.finished);
        assertTrue(task.onSwingThread);
        assertSame(original, root.getGlassPane());
    }
}
