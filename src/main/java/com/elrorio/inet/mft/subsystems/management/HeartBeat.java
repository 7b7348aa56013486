/*
 * Polls the management service for server statistics on a fixed period and passes each result, or
 * any failure, to a listener. actualStart creates a daemon Timer whose task first fires after one
 * period and then after each further period, calling requestServer. requestServer reads statistics
 * from the service field inherited from AbstractService and routes a success to onHeartBeat and
 * any exception to onError. actualStop cancels the timer and drops it. GuiListener re-posts both
 * callbacks onto the Swing event thread, and NullListener ignores them.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.util.AbstractService;
import com.elrorio.util.Assert;
import com.elrorio.util.Checks;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public class HeartBeat extends AbstractService<ManagementService> {

    /**
     * Delay in milliseconds before the first poll and between later polls; the constructor rejects
     * values of zero or less.
     */
    private final long period;
    private final Listener listener;
    private Timer timer;
    /**
     * Index 0 names the timer thread and index 1 is the message for the period check.
     */
    private static final String[] strings = new String[] { decode(""), decode("") };

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        // Each char is XORed with a key picked by its index mod 5; for example, index 7 gives 7 %
        // 5 = 2 and key 80. Interning makes equal results share one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public HeartBeat(long period, Listener listener) {
        Assert.greater(period, 0L, strings[1]);
        this.period = period;

        Assert.notNull(listener);
        this.listener = listener;
    }

    @Override
    protected void actualStart() throws Exception {
        // A daemon thread, so a running heartbeat does not keep the JVM alive.
        timer = new Timer(strings[0], true);
        // schedule (not scheduleAtFixedRate) times each run from when the previous one actually
        // ran, so a slow poll delays later ones instead of causing a burst.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestServer();
            }
        }, period, period);
    }

    @Override
    protected void actualStop() {
        timer.cancel();
        // A cancelled Timer accepts no new tasks, so each start builds a fresh one.
        timer = null;
    }

    private void requestServer() {
        // The catch keeps an exception from escaping the TimerTask, which would end the Timer
        // thread. It also routes exceptions thrown by onHeartBeat to onError.
        try {
            final ServerStatistics serverStatistics = service.getServerStatistics();
            listener.onHeartBeat(this, serverStatistics);
        } catch (Exception e) {
            listener.onError(this, e);
        }
    }

    public interface Listener {

        void onHeartBeat(HeartBeat heartBeat, ServerStatistics serverStatistics);

        void onError(HeartBeat heartBeat, Exception error);
    }

    public static class GuiListener implements Listener {

        private final Listener listener;

        public GuiListener(Listener listener) {
            Checks.notNull(listener);

            this.listener = listener;
        }

        public void onHeartBeat(final HeartBeat service, final ServerStatistics statistics) {
            // Both callbacks return at once and the wrapped listener runs later on the event
            // thread, in posting order.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    listener.onHeartBeat(service, statistics);
                }
            });
        }

        public void onError(final HeartBeat service, final Exception e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    listener.onError(service, e);
                }
            });
        }
    }

    /**
     * Satisfies the constructor's non-null check when no reaction is wanted.
     */
    public static class NullListener implements Listener {

        public void onHeartBeat(HeartBeat heartBeat, ServerStatistics serverStatistics) {
        }

        public void onError(HeartBeat heartBeat, Exception error) {
        }
    }

}
