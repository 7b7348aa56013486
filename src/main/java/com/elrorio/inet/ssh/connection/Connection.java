/*
 * Runs the SSH connection layer over a transport. A daemon reader thread, started by start(),
 * passes each incoming message to the dispatcher, which calls back into onChannelMessage,
 * onOpenReply or onGlobalReply. Callers block on queues: openChannel waits on one queue per local
 * channel number, and sendGlobalRequest waits on a single shared reply queue. Messages for a
 * channel that is confirmed but not yet added are buffered and replayed by addChannel. close()
 * shuts the transport and closes the waiting queues and the channels.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelClose;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelEof;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelExtendedData;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenConfirmation;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelSuccess;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelWindowAdjust;
import com.elrorio.inet.ssh.connection.messages.SshMsgGlobalRequest;
import com.elrorio.inet.ssh.connection.messages.SshMsgRequestSuccess;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.transport.SshLogger;
import com.elrorio.inet.ssh.transport.Transport;
import com.elrorio.inet.ssh.util.Queue;
import com.elrorio.util.Level2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The SSH connection protocol over an authenticated transport: channels and global requests.
 */
public class Connection {

    public static final int SSH_MSG_REQUEST_FAILURE = 82;

    protected final Transport transport;
    protected final ConnectionConfiguration configuration;
    protected final SshLogger logger;
    /**
     * Not set by the constructor; it must be assigned before start, because the reader thread
     * calls it for every message.
     */
    protected Dispatcher dispatcher;

    /**
     * Channels keyed by our local channel number, which the server uses in recipient fields.
     */
    private final Map<Long, Channel> channels = new ConcurrentHashMap<Long, Channel>();
    /**
     * Reply queue for each open request still waiting for a confirmation or a failure.
     */
    private final Map<Long, Queue> pendingOpens = new ConcurrentHashMap<Long, Queue>();
    /**
     * Messages that arrive for a local number after the open is sent but before addChannel. Each
     * list is also the lock that orders buffering against addChannel.
     */
    private final Map<Long, List<Message>> earlyMessages = new ConcurrentHashMap<Long, List<Message>>();
    private final Map<String, PortHandler> channelHandlers = new ConcurrentHashMap<String, PortHandler>();
    /**
     * Global replies are matched to requests by arrival order alone, so sendGlobalRequest holds
     * this queue's lock from send to receive.
     */
    private final Queue globalReplies = new Queue();
    /**
     * Local channel numbers start at 0, rise by one per open, and are not reused.
     */
    private final AtomicLong channelNumbers = new AtomicLong();
    private volatile boolean closed;

    public Connection(Transport transport, ConnectionConfiguration configuration) {
        this.transport = transport;
        this.configuration = configuration;
        logger = configuration.createLogger();
        // Registers each connection-protocol message type with the transport before any are read.
        transport.registerMessage(SshMsgGlobalRequest.TYPE, SshMsgGlobalRequest.class);
        transport.registerMessage(SshMsgRequestSuccess.TYPE, SshMsgRequestSuccess.class);
        transport.registerMessage(SshMsgChannelOpen.TYPE, SshMsgChannelOpen.class);
        transport.registerMessage(SshMsgChannelOpenConfirmation.TYPE, SshMsgChannelOpenConfirmation.class);
        transport.registerMessage(SshMsgChannelOpenFailure.TYPE, SshMsgChannelOpenFailure.class);
        transport.registerMessage(SshMsgChannelWindowAdjust.TYPE, SshMsgChannelWindowAdjust.class);
        transport.registerMessage(SshMsgChannelData.TYPE, SshMsgChannelData.class);
        transport.registerMessage(SshMsgChannelExtendedData.TYPE, SshMsgChannelExtendedData.class);
        transport.registerMessage(SshMsgChannelEof.TYPE, SshMsgChannelEof.class);
        transport.registerMessage(SshMsgChannelClose.TYPE, SshMsgChannelClose.class);
        transport.registerMessage(SshMsgChannelRequest.TYPE, SshMsgChannelRequest.class);
        transport.registerMessage(SshMsgChannelSuccess.TYPE, SshMsgChannelSuccess.class);
        transport.registerMessage(SshMsgChannelFailure.TYPE, SshMsgChannelFailure.class);
    }

    public Transport getTransport() {
        return transport;
    }

    public void addChannelHandler(String channelType, PortHandler handler) {
        channelHandlers.put(channelType, handler);
    }

    /**
     * Reads and dispatches until closed or until a read fails. Any exit from the loop, including
     * an IOException thrown by dispatch, ends in close(). A failure after close() was called is
     * expected and not logged.
     */
    protected void start() {
        Thread reader = new Thread(new Runnable() {
            public void run() {
                try {
                    while (!closed) {
                        dispatcher.dispatch(transport.readMessage(), Connection.this);
                    }
                } catch (IOException e) {
                    if (!closed) {
                        logger.log(Level2.levelThree, "Connection lost: " + e);
                    }
                } finally {
                    close();
                }
            }
        }, "SSH connection " + transport.getSocket().getRemoteSocketAddress());
        // Daemon thread, so a lingering reader does not keep the JVM running.
        reader.setDaemon(true);
        reader.start();
    }

    public long nextChannelNo() {
        return channelNumbers.getAndIncrement();
    }

    /**
     * Registers the reply queue and early-message list before sending, so a reply or data that
     * arrives before sendMessage returns is not lost. Then it blocks until the reader posts a
     * reply. A failure reply throws OpenFailureException, and any other non-confirmation throws
     * ConnectionException. On success the early list is kept, so the caller must add the channel
     * afterwards.
     */
    public Channel.Parameters openChannel(String type, long windowSize, long packetSize, byte[] typeData) throws IOException {
        long localNo = nextChannelNo();
        Queue reply = new Queue();
        pendingOpens.put(localNo, reply);
        earlyMessages.put(localNo, new ArrayList<Message>());
        try {
            sendMessage(new SshMsgChannelOpen(type, localNo, windowSize, packetSize, typeData));
            Object msg = reply.get();
            if (msg instanceof SshMsgChannelOpenFailure) {
                earlyMessages.remove(localNo);
                throw new OpenFailureException((SshMsgChannelOpenFailure) msg);
            }
            if (!(msg instanceof SshMsgChannelOpenConfirmation)) {
                earlyMessages.remove(localNo);
                throw new ConnectionException("Channel open interrupted: " + msg);
            }
            SshMsgChannelOpenConfirmation confirmation = (SshMsgChannelOpenConfirmation) msg;
            return new Channel.Parameters(type, localNo, windowSize, packetSize, confirmation.getSenderChannel(),
                    confirmation.getInitialWindowSize(), confirmation.getMaximumPacketSize());
        } finally {
            // The pending entry is removed even on an exception, so later replies for this number
            // are dropped.
            pendingOpens.remove(localNo);
        }
    }

    /**
     * Without want-reply it returns null at once. Otherwise it waits for the next global reply,
     * and anything but success, including a request-failure message, throws ConnectionException.
     */
    public Message sendGlobalRequest(SshMsgGlobalRequest msg) throws IOException {
        synchronized (globalReplies) {
            sendMessage(msg);
            if (!msg.wantReply()) {
                return null;
            }
            Object reply = globalReplies.get();
            if (!(reply instanceof SshMsgRequestSuccess)) {
                throw new ConnectionException("Request " + msg.getRequestName() + " refused");
            }
            return (Message) reply;
        }
    }

    /**
     * Holding the early list's lock while adding and replaying keeps messages in order. If data D1
     * arrives before this call and D2 arrives during it, D1 is replayed first. D2 waits on the
     * lock, then finds the channel and is delivered after it.
     */
    public void addChannel(Channel channel) {
        List<Message> early = earlyMessages.get(channel.getLocalNo());
        if (early != null) {
            synchronized (early) {
                channels.put(channel.getLocalNo(), channel);
                for (Message msg : early) {
                    channel.onMessage(msg);
                }
                earlyMessages.remove(channel.getLocalNo());
            }
        } else {
            channels.put(channel.getLocalNo(), channel);
        }
    }

    public void removeChannel(Channel channel) {
        channels.remove(channel.getLocalNo());
    }

    public boolean isClosed() {
        return closed || transport.isClosed();
    }

    public void sendMessage(Message msg) throws IOException {
        transport.sendMessage(msg);
    }

    /**
     * Returns at once if already closed. Closing the queues wakes threads blocked in openChannel
     * and sendGlobalRequest, and channels are closed from a copy so the map can change meanwhile.
     */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        transport.close();
        for (Queue queue : pendingOpens.values()) {
            queue.close();
        }
        globalReplies.close();
        for (Channel channel : new ArrayList<Channel>(channels.values())) {
            channel.close();
        }
    }

    /**
     * Messages for a number with neither a channel nor an early list are dropped.
     */
    void onChannelMessage(long localNo, Message msg) {
        Channel channel;
        List<Message> early = earlyMessages.get(localNo);
        if (early != null) {
            synchronized (early) {
                channel = channels.get(localNo);
                if (channel == null) {
                    early.add(msg);
                    return;
                }
            }
        } else {
            channel = channels.get(localNo);
        }
        if (channel != null) {
            channel.onMessage(msg);
        }
    }

    /**
     * A reply with no pending open, such as one arriving after openChannel returned, is dropped.
     */
    void onOpenReply(long localNo, Message msg) {
        Queue queue = pendingOpens.get(localNo);
        if (queue != null) {
            queue.put(msg);
        }
    }

    /**
     * Success and failure replies both go into this one queue for sendGlobalRequest to check.
     */
    void onGlobalReply(Message msg) {
        globalReplies.put(msg);
    }

    PortHandler getChannelHandler(String channelType) {
        return channelHandlers.get(channelType);
    }
}
