/*
 * Base for one SSH connection channel. It builds an incoming window, input and output streams for
 * normal and extended data, a reply queue and a message dispatcher, and registers itself with the
 * connection when constructed. Incoming messages enter through onMessage and the dispatcher routes
 * them by type: data goes to the input streams, window adjustments widen the outgoing window, and
 * success, failure and close replies go onto the queue, where sendRequest and close read them.
 * Outgoing data is cut to fit both the remote window and the remote packet size. Closing shuts the
 * streams, sends a close message, waits briefly for the peer's close, then deregisters and
 * notifies a listener.
 */
package com.elrorio.inet.ssh.connection.channels;

import com.elrorio.inet.ssh.connection.Connection;
import com.elrorio.inet.ssh.connection.ConnectionException;
import com.elrorio.inet.ssh.connection.messages.ChannelDispatchable;
import com.elrorio.inet.ssh.connection.messages.ChannelMessageDispatcher;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelClose;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelEof;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelExtendedData;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelSuccess;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelWindowAdjust;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.util.Queue;
import com.elrorio.util.Assert;
import com.elrorio.util.Deadline;
import com.elrorio.util.GrowableByteBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Channel {

    protected static final int READ_POLL_TIME = 500;

    private static final String label;

    protected Parameters parameters;
    protected Connection connection;
    protected IncomingWindow incomingWindow;
    protected ChannelInputStream in;
    protected DataOutputStream out;
    protected ExtendedInputStream extendedIn;
    protected ExtendedOutputStream extendedOut;

    protected Queue queue;
    protected ChannelDispatcher dispatcher;

    /**
     * Volatile so isClosed sees the flag from other threads without locking; only close sets it.
     */
    protected volatile boolean closed;
    /**
     * Kept non-negative by setReadTimeout.
     */
    protected int readTimeout;
    protected ChannelClosedListener channelClosedListener;

    /**
     * Order matters: incomingWindow must exist before the input stream is built from it, and
     * addChannel runs last, after every field the dispatcher uses is set.
     */
    protected Channel(Parameters parameters, Connection connection) {
        Assert.notNull(parameters);
        Assert.notNull(connection);

        this.parameters = parameters;
        this.connection = connection;

        queue = new Queue();
        dispatcher = new ChannelDispatcher();
        incomingWindow = new IncomingWindow(this, this.parameters.getLocalWindowSize());
        in = new ChannelInputStream(incomingWindow);
        out = new DataOutputStream(this.parameters.getRemoteWindowSize(), this.parameters.getRemotePacketSize());
        extendedIn = new ExtendedInputStream();
        extendedOut = new ExtendedOutputStream();

        this.connection.addChannel(this);
    }

    public IncomingWindow getIncomingWindow() {
        return incomingWindow;
    }

    public Connection getConnection() {
        return connection;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public String getType() {
        return parameters.getType();
    }

    public long getLocalNo() {
        return parameters.getLocalNo();
    }

    public long getRemoteNo() {
        return parameters.getRemoteNo();
    }

    /**
     * Synchronized so only one caller waits for a reply at a time; two concurrent requests could
     * otherwise take each other's replies from the shared queue. Without wantReply nothing is
     * queued for this request, so the method returns at once.
     */
    public synchronized void sendRequest(SshMsgChannelRequest msg) throws IOException {
        sendMessage(msg);
        if (!msg.wantReply()) {
            return;
        }

        // The dispatcher queues success, failure and close messages, so a close arriving here ends
        // in the unexpected-reply exception below.
        Message message = (Message) queue.get();
        if (message instanceof SshMsgChannelFailure) {
            throw new ConnectionException(strings[1]);
        }
        if (!(message instanceof SshMsgChannelSuccess)) {
            throw new ConnectionException(strings[2] + message);
        }
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    protected InputStream getExtInputStream() {
        return extendedIn;
    }

    protected OutputStream getExtOutputStream() {
        return extendedOut;
    }

    /**
     * Later calls return at once. The flag is set before anything else, so isClosed already
     * reports true while the close message is in flight.
     */
    public void close() {
        if (isClosed()) {
            return;
        }

        closed = true;

        // Closing the output stream sends EOF, so the peer sees EOF before the close message.
        in.close();
        out.close();
        extendedIn.close();
        extendedOut.close();

        try {
            sendMessage(new SshMsgChannelClose(getRemoteNo()));

            // wait up to 5 seconds for the peer's close confirmation
            Deadline timer = new Deadline(5000L);
            // Spins until the peer's close arrives, the connection closes, or 5000 ms pass; any
            // other queued reply taken on the way is dropped.
            while (!connection.isClosed() && !timer.isExpired()) {
                if (queue.isEmpty()) {
                    continue;
                }
                if (queue.get() instanceof SshMsgChannelClose) {
                    break;
                }
            }

        } catch (Exception ignored) {
        }

        // Runs even if sending the close failed, because every exception above is swallowed.
        queue.close();
        connection.removeChannel(this);
        fireChannelClosed();
    }

    public boolean isClosed() {
        return closed;
    }

    public void onMessage(Message msg) {
        Assert.notNull(msg);
        dispatcher.dispatch(msg);
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        Assert.greaterOrEqual(readTimeout, 0L, strings[3]);
        this.readTimeout = readTimeout;
    }

    public void setChannelClosedListener(ChannelClosedListener layer) {
        channelClosedListener = layer;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit local number into 32 bits by XORing its halves; local number
        // 0x100000002 gives 1 ^ 2 = 3.
        return (int) (getLocalNo() ^ (getLocalNo() >>> 32));
    }

    protected void sendMessage(Message msg) throws IOException {
        connection.sendMessage(msg);
    }

    /**
     * For messages whose send failure must not reach the caller; errors are dropped.
     */
    protected void safeSend(Message msg) {
        try {
            sendMessage(msg);
        } catch (Exception ignored) {
        }
    }

    protected void queueMessage(Message msg) {
        queue.put(msg);
    }

    private void fireChannelClosed() {
        if (channelClosedListener != null) {
            channelClosedListener.onChannelClosed(this);
        }
    }

    public interface ChannelClosedListener {
        void onChannelClosed(Channel channel);
    }

    /**
     * Immutable. Local values describe this side and remote values the peer. The channel takes its
     * incoming window from the local window size and bounds outgoing data by the remote window and
     * packet sizes.
     */
    public static final class Parameters {

        private final String type;
        private final long localNo;
        private final long localWindowSize;
        private final long localPacketSize;

        private final long remoteNo;
        private final long remoteWindowSize;
        private final long remotePacketSize;

        public Parameters(String type,
                          long localNo, long localWindowSize, long localPacketSize,
                          long remoteNo, long remoteWindowSize, long remotePacketSize) {
            Assert.notNull(type);
            this.type = type;

            this.localNo = localNo;
            this.localWindowSize = localWindowSize;
            this.localPacketSize = localPacketSize;

            this.remoteNo = remoteNo;
            this.remoteWindowSize = remoteWindowSize;
            this.remotePacketSize = remotePacketSize;
        }

        public String getType() {
            return type;
        }

        public long getLocalNo() {
            return localNo;
        }

        public long getLocalWindowSize() {
            return localWindowSize;
        }

        public long getLocalPacketSize() {
            return localPacketSize;
        }

        public long getRemoteNo() {
            return remoteNo;
        }

        public long getRemoteWindowSize() {
            return remoteWindowSize;
        }

        public long getRemotePacketSize() {
            return remotePacketSize;
        }
    }

    final protected class ExtendedOutputStream extends OutputStream {

        /**
         * Type code stamped on each outgoing extended-data message; it starts at 1.
         */
        private volatile long dataType = 1;

        public long getDataType() {
            return dataType;
        }

        public void setDataType(long dataType) {
            this.dataType = dataType;
        }

        /**
         * Left empty, so closing this stream sends nothing to the peer.
         */
        public void close() {
        }

        public void write(int value) throws IOException {
            byte[] data = new byte[1];
            data[0] = (byte) (value & 0xff);
            write(data);
        }

        /**
         * Each call sends the whole array as one extended-data message, without splitting it to
         * the window or packet size.
         */
        public synchronized void write(byte[] data) throws IOException {
            Assert.notNull(data);

            SshMsgChannelExtendedData msg = new SshMsgChannelExtendedData(
                    getRemoteNo(), dataType, data);
            sendMessage(msg);
        }

        /**
         * Copies the slice so the message carries exactly length bytes.
         */
        public synchronized void write(byte[] data, int offset, int length) throws IOException {
            Assert.isValidArray(data, offset, length);

            byte[] realData = new byte[length];

            System.arraycopy(data, offset, realData, 0, realData.length);

            write(realData);
        }
    }

    final protected class ExtendedInputStream extends InputStream {

        /**
         * Holds the type code of the most recent extended data; a later putData overwrites it even
         * while earlier bytes are still unread.
         */
        private volatile long dataType = 1;
        private GrowableByteBuffer buffer;
        private boolean closed;

        public ExtendedInputStream() {
            buffer = new GrowableByteBuffer();
            closed = false;
        }

        public long getDataType() {
            return dataType;
        }

        public synchronized void close() {
            closed = true;
            notifyAll();
        }

        public synchronized int available() {
            return buffer.available();
        }

        public synchronized void putData(long dataType, byte[] data) {
            this.dataType = dataType;
            buffer.writeBytes(data);

            // Wakes readers blocked in waitForData.
            notifyAll();
        }

        public synchronized int read() {
            waitForData();
            return buffer.readByte();
        }

        public synchronized int read(byte[] data, int offset, int length) {
            Assert.isValidArray(data, offset, length);
            waitForData();

            return buffer.readBytes(data, offset, length);
        }

        /**
         * Loops so spurious wakeups and ignored interrupts keep waiting; returns once bytes are
         * buffered or the stream is closed.
         */
        protected synchronized void waitForData() {
            while (available() == 0 && !closed) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    final public class DataOutputStream extends OutputStream {

        /**
         * Bytes the peer still accepts: lowered by each chunk sent, raised by adjustWindow.
         */
        private long windowSize;
        private final int maxPacketSize;
        private boolean closed;

        private static final String closedMessage = strings[4];

        public DataOutputStream(long windowSize, long maxPacketSize) {
            this.windowSize = windowSize;
            this.maxPacketSize = (int) maxPacketSize;
        }

        /**
         * EOF goes out only once. notifyAll releases a writer stuck in awaitWindow, which then
         * sees closed and throws.
         */
        public synchronized void close() {
            if (closed) {
                return;
            }
            closed = true;

            try {
                sendMessage(new SshMsgChannelEof(getRemoteNo()));
            } catch (Exception ignored) {
            }
            try {
                super.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            notifyAll();
        }

        public synchronized void write(int value) throws IOException {
            byte[] data = new byte[1];
            data[0] = (byte) value;

            write(data);
        }

        /**
         * Splits the data into chunks bounded by window and packet size. Example: window 100,
         * packet size 32768, 150 bytes: the first chunk is 100 and the window drops to 0; the
         * writer waits, an adjustment of 1000 arrives, and the second chunk is min(50, 1000,
         * 32768) = 50.
         */
        public synchronized void write(final byte[] data, int offset, final int length) throws IOException {
            int written = 0;
            while (written < length) {
                // awaitWindow returns only with a positive window, or throws if the stream closed
                // meanwhile.
                if (windowSize == 0) {
                    awaitWindow();
                }

                int size = (int) clampToWindow(length - written);
                // Passes the remaining length so copyPayload can tell whether the caller's whole
                // array goes out as one chunk.
                byte[] realData = copyPayload(data, offset, length - written, size);

                SshMsgChannelData msg = new SshMsgChannelData(Channel.this.getRemoteNo(), realData);
                sendMessage(msg);

                written += size;
                offset += size;

                windowSize -= size;
            }
        }

        public synchronized void flush() throws IOException {
        }

        private byte[] copyPayload(byte[] data, int offset, int length, int payloadSize) {
            // The caller's array is reused only when it is sent whole in one chunk; a 10-byte
            // array at offset 0 with a chunk size of 10 is not copied.
            boolean isCopy = offset != 0 || length != data.length || length != payloadSize;
            if (!isCopy) {
                return data;
            }

            byte[] realData = new byte[payloadSize];
            System.arraycopy(data, offset, realData, 0, realData.length);

            return realData;
        }

        /**
         * Example: 5000 bytes remaining, window 3000, packet size 2048 gives a chunk of 2048.
         */
        private long clampToWindow(int length) {
            return Math.min(Math.min(length, windowSize), maxPacketSize);
        }

        /**
         * Called by the dispatcher on a window adjustment; wakes writers waiting in awaitWindow.
         */
        public synchronized void adjustWindow(long bytesToAdd) {
            windowSize += bytesToAdd;
            notifyAll();
        }

        /**
         * Reentrant from the synchronized write; wait releases the monitor so adjustWindow can run
         * on another thread.
         */
        private synchronized void awaitWindow() throws IOException {
            while (windowSize == 0 && !closed) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }

            if (closed) {
                throw new IOException(closedMessage);
            }
        }
    }

    /**
     * Each dispatchable message's accept calls the matching handler below, so the channel's
     * streams and queue are updated on the thread that delivers messages.
     */
    protected class ChannelDispatcher implements ChannelMessageDispatcher {

        private static final String requestType = strings[5];

        /**
         * Any failure storing incoming data closes the whole channel.
         */
        public void onSshMsgChannelData(SshMsgChannelData msg) {
            try {
                in.putData(msg.getData());
            } catch (Exception ignored) {
                close();
            }
        }

        /**
         * Ends only the normal input stream; the extended stream stays open.
         */
        public void onSshMsgChannelEof(SshMsgChannelEof msg) {
            in.close();
        }

        public void onSshMsgChannelExtendedData(SshMsgChannelExtendedData msg) {
            extendedIn.putData(msg.getDataTypeCode(), msg.getData());
        }

        /**
         * Requests of the type held in requestType are refused with a failure message; any other
         * request gets no reply.
         */
        public void onSshMsgChannelRequest(SshMsgChannelRequest msg) {
            if (requestType.equals(msg.getRequestType())) {
                try {
                    sendMessage(new SshMsgChannelFailure(parameters.remoteNo));
                } catch (IOException ignored) {
                }
            }
        }

        public void onSshMsgChannelFailure(SshMsgChannelFailure msg) {
            queueMessage(msg);
        }

        public void onSshMsgChannelSuccess(SshMsgChannelSuccess msg) {
            queueMessage(msg);
        }

        public void onSshMsgChannelWindowAdjust(SshMsgChannelWindowAdjust msg) {
            out.adjustWindow(msg.getBytesToAdd());
        }

        /**
         * Queued first: if close is already waiting, its loop finds this message and stops;
         * otherwise close runs now, sends its own close and finds this message at once.
         */
        public void onSshMsgChannelClose(SshMsgChannelClose msg) {
            queueMessage(msg);
            close();
        }

        /**
         * Messages that are not channel-dispatchable are ignored.
         */
        public void dispatch(Message msg) {
            if (!(msg instanceof ChannelDispatchable)) {
                return;
            }

            ((ChannelDispatchable) msg).accept(this);
        }
    }

    /**
     * Message texts by position: 1 and 2 for request replies, 3 for the timeout check, 4 for a
     * closed output stream, 5 for the refused request type.
     */
    private static final String[] strings;

    static {
        int[] channelKey = {66, 109, 127, 1, 112};

        String[] s = new String[6];
        s[0] = decode("", channelKey);
        s[1] = "The server refused the channel request";
        s[2] = "Unexpected reply to the channel request: ";
        s[3] = "The read timeout must not be negative";
        s[4] = "The channel is closed";
        s[5] = decode("", new int[]{67, 24, 5, 69, 50});
        strings = s;

        label = strings[0];
    }

    // XORs each character with the key entry at its position modulo 5
    private static String decode(String encoded, int[] key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }
}
