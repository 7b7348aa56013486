/*
 * Client side of a remote file protocol that runs requests over one control session and moves file
 * contents over a separate data connection. connect2 opens the socket and control session, applies
 * security to obtain a stream protection service, then opens the data connection; disconnect tears
 * all of these down along with any active transfer. Metadata calls each send one request on the
 * session and cast the reply. Transfers first obtain a transfer key on the session, run the bytes
 * through buffering, optional compression and protection wrappers, and then read one completion
 * reply from the session; the open* variants instead hand the bytes to a daemon thread through a
 * BlockBuffer.
 */
package com.elrorio.inet;

import com.elrorio.util.BitRate;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.TimeInterval;
import com.elrorio.util.io.BlockBuffer;
import com.elrorio.util.io.CompressionService;
import com.elrorio.util.io.DataCodec;
import com.elrorio.util.io.StreamProtectionService;
import com.elrorio.util.io.ZipCompressionService;
import com.elrorio.util.net.ConnectionDescriptor;
import com.elrorio.util.net.connection.ConnectionProtector;
import com.elrorio.util.net.connection.SyncRawConnection;
import com.elrorio.util.net.socket.SocketConnector;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.logging.Logger;

/**
 * File transfer client implementation.
 *
 */
public class RemoteFileClient implements RemoteFileService {

    /**
     * Protocol version given to each ControlSession that openConnection creates.
     */
    public static final int VERSION = 2;

    private static final String NOT_CONNECTED_MESSAGE = "Not connected";
    private static final String READER_THREAD_NAME = "Download %d";
    private static final String WRITER_THREAD_NAME = "Upload %d";

    /**
     * Shared defaults used by create; the public constructor lets callers substitute each of them.
     */
    public static final DataCodec<Message2> MESSAGE_CODEC = MessageCodecs.create(new MessageTypeCodec());
    public static final ProtectionSettings FRAME_FACTORY = new DefaultProtectionSettings();
    public static final TransferLimiterFactory STREAM_FACTORY = new DefaultTransferLimiterFactory();
    public static final DataConnectionFactory SESSION_FACTORY = DataConnectionFactories.defaultFactory();
    public static final CompressionService COMPRESSION = new ZipCompressionService();

    /**
     * Timeout handed to the data connection factory when the data channel is opened.
     */
    private static final TimeInterval TIMEOUT = TimeInterval.ofSeconds(30L);
    /**
     * Buffer size in bytes for the wrappers that download and upload put around caller streams.
     */
    private static final int BUFFER_SIZE = 8192;
    static final TimeInterval RETRY_DELAY = TimeInterval.ofMillis(10L);

    private final DataCodec<Message2> codec;
    private final SecurityHandler securityHandler;
    private final Authenticator authenticator;
    private final ConnectionProtector connectionProtector;
    private final ProtectionSettings protectionSettings;
    private final String accountName;
    private final int blockSize;
    private final DataConnectionFactory sessionFactory;
    private final TimeInterval timeout;
    private final TransferLimiterFactory streamFactory;
    private final CompressionService compression;
    final Logger logger;

    /**
     * Sent with each download request; the TransferListener parameters of download and upload
     * shadow this field by name.
     */
    private BitRate progressListener;
    /**
     * Given to the TransferLimiter factory when a rate-limited upload creates a limiter.
     */
    private BitRate streamListener;
    /**
     * Read at each request, both to tell the server and to choose the local compression wrappers,
     * so a change affects only later transfers.
     */
    private boolean compressed;
    /**
     * Read by openConnection, so setDescriptor takes effect at the next connect2.
     */
    private ConnectionDescriptor descriptor;

    /**
     * Non-null while connected; isDisconnected and requireConnected test only this field.
     */
    private ControlSession session;
    private DataConnection dataConnection;
    /**
     * Set by applySecurity and applied as the outermost wrapper on the data-connection side of
     * every transfer stream.
     */
    private StreamProtectionService protection;
    /**
     * The running transfer, cancelled by closeTransfer and cleared after each blocking transfer.
     */
    Transfer activeTransfer;

    public static RemoteFileClient create(SecurityHandler securityHandler, Authenticator authenticator, ConnectionProtector connectionProtector, String accountName, int blockSize, Logger logger, BitRate progressListener, BitRate streamListener, boolean compressed, ConnectionDescriptor connectionDescriptor) {
        return new RemoteFileClient(MESSAGE_CODEC, securityHandler, authenticator, connectionProtector, FRAME_FACTORY, accountName, blockSize, SESSION_FACTORY, TIMEOUT, STREAM_FACTORY, COMPRESSION, logger, progressListener, streamListener, compressed, connectionDescriptor);
    }

    public RemoteFileClient(DataCodec<Message2> codec, SecurityHandler securityHandler, Authenticator authenticator, ConnectionProtector connectionProtector, ProtectionSettings protectionSettings, String accountName, int blockSize, DataConnectionFactory sessionFactory, TimeInterval timeout, TransferLimiterFactory streamFactory, CompressionService compression, Logger logger, BitRate progressListener, BitRate streamListener, boolean compressed, ConnectionDescriptor descriptor) {
        boolean countChecks = RuntimeFlags.enabled;
        Checks.notNull(codec);
        this.codec = codec;
        Checks.notNull(securityHandler);
        this.securityHandler = securityHandler;
        Checks.notNull(authenticator);
        this.authenticator = authenticator;
        Checks.notNull(connectionProtector);
        this.connectionProtector = connectionProtector;
        Checks.notNull(protectionSettings);
        this.protectionSettings = protectionSettings;
        Checks.notNull((Object) accountName);
        this.accountName = accountName;
        Checks.notNull(blockSize);
        this.blockSize = blockSize;
        Checks.notNull(sessionFactory);
        this.sessionFactory = sessionFactory;
        Checks.notNull(timeout);
        this.timeout = timeout;
        Checks.notNull(streamFactory);
        this.streamFactory = streamFactory;
        Checks.notNull(compression);
        this.compression = compression;
        Checks.notNull(logger);
        this.logger = logger;
        Checks.notNull(progressListener);
        this.progressListener = progressListener;
        Checks.notNull(streamListener);
        this.streamListener = streamListener;
        this.compressed = compressed;
        Checks.notNull(descriptor);
        this.descriptor = descriptor;
        if (countChecks) {
            Checks.counter++;
        }
    }

    /**
     * Order matters: applySecurity needs the session from openConnection, and openDataChannel
     * reads the session's transport settings and local endpoint. On any failure disconnect runs,
     * which copes with partial setup because it returns early without a session and
     * closeDataChannel skips a null connection; the cause is then rethrown through IoUtils.wrap.
     */
    public void connect2() throws IOException {
        try {
            openConnection();
            applySecurity();
            openDataChannel();
        } catch (Throwable e) {
            disconnect();
            throw IoUtils.wrap(e);
        }
    }

    /**
     * Sends a disconnect request before closing the session, then cancels any active transfer and
     * closes the data connection; once session is null a second call does nothing.
     */
    public void disconnect() {
        if (isDisconnected()) {
            return;
        }
        sendDisconnect();
        closeSession();
        closeTransfer();
        closeDataChannel();
    }

    public boolean isDisconnected() {
        return session == null;
    }

    public void ping() throws IOException {
        requireConnected();
        session.request(new NoopRequest());
    }

    /**
     * Each metadata call checks the connection, sends one request and casts the reply to the
     * expected response type, so a reply of another type fails the cast.
     */
    public FileInfo getFileInfo(String fileName) throws IOException {
        requireConnected();
        return ((EntryResponse) session.request(new FileInfoRequest(fileName))).entry;
    }

    public byte[] getFileBytes(String fileName) throws IOException {
        requireConnected();
        return ((FileBytesResponse) session.request(new FileBytesRequest(fileName))).bytes;
    }

    public void setFileSize(String fileName, long size) throws IOException {
        requireConnected();
        session.request(new FileSizeRequest(fileName, size));
    }

    public void deleteFile(String fileName) throws IOException {
        requireConnected();
        session.request(new DeleteRequest(fileName));
    }

    public void setReadOnly(String fileName, boolean readOnly) throws IOException {
        requireConnected();
        session.request(new ReadOnlyRequest(fileName, readOnly));
    }

    public void renameFile(String oldFileName, String newFileName) throws IOException {
        requireConnected();
        session.request(new RenameRequest(oldFileName, newFileName));
    }

    public List<FileInfo> listFiles(String fileName) throws IOException {
        requireConnected();
        return ((ListResponse) session.request(new ListRequest(fileName))).entries;
    }

    public String getAttribute(String path, String attributeName) throws IOException {
        requireConnected();
        return ((AttributeResponse) session.request(new AttributeRequest(path, attributeName))).value;
    }

    /**
     * Blocking download: bytes written by the data connection pass through the protection wrapper,
     * then the compression wrapper when compressed is set, then an 8192-byte buffer before
     * reaching the caller's stream.
     */
    public void download(String fileName, long startOffset, OutputStream stream, boolean rateLimited, TransferListener progressListener) throws IOException {
        DownloadResponse response = requestTransfer(fileName, startOffset, rateLimited);
        try {
            OutputStream encodedStream = protectOutput(compressOutput(bufferOutput(stream), this.compressed));
            // The data connection reaches the server at the control session's remote address,
            // identified by the transfer key from the reply.
            InetSocketAddress dataSocketAddress = session.remoteEndpoint().asSocketAddress();
            activeTransfer = dataConnection.startDownload(response.transferKey, encodedStream, dataSocketAddress);
            activeTransfer.execute(new ListenerAdapter(progressListener, null));
        } finally {
            // The completion reply is read and handled even when the transfer throws, so it is not
            // left on the session for the next request; this runs only once requestTransfer has
            // succeeded, as that call sits outside the try.
            finishDownload();
            clearTransfer();
        }
    }

    /**
     * Mirror of download: bytes read from the caller's stream pass through a buffer, then the
     * compression wrapper when enabled, then the protection wrapper the data connection reads
     * from.
     */
    public void upload(InputStream stream, String fileName, long startOffset, boolean rateLimited, TransferListener progressListener) throws IOException {
        UploadResponse response = requestUpload(fileName, startOffset, rateLimited);
        try {
            InputStream encodedStream = protectInput(compressInput(bufferInput(stream), this.compressed));
            InetSocketAddress dataSocketAddress = session.remoteEndpoint().asSocketAddress();
            // Uploads are throttled locally by a TransferLimiter, whereas for downloads the
            // rate-limit flag travels in the DownloadRequest.
            TransferLimiter rateLimit = rateLimited ? createRateLimiter() : null;
            activeTransfer = dataConnection.startUpload(response.transferKey, encodedStream, dataSocketAddress, rateLimit);
            activeTransfer.execute(new ListenerAdapter(progressListener, null));
        } finally {
            finishUpload();
            clearTransfer();
        }
    }

    /**
     * Does nothing when no transfer is active.
     */
    public void closeTransfer() {
        if (activeTransfer != null) {
            activeTransfer.cancel();
            activeTransfer = null;
        }
    }

    /**
     * Non-blocking download: the data connection writes through protection and optional
     * compression into a BlockBuffer, and a ReaderTask on a daemon thread is returned as the
     * InputStream over that buffer. On success the completion reply is not read here;
     * finishDownload and clearTransfer are non-private, so the task, which receives this client,
     * can reach them. If setup fails, the reply is read at once and the error rethrown wrapped.
     */
    public InputStream openDownload(String fileName, long startOffset, boolean rateLimited) throws IOException {
        DownloadResponse response = requestTransfer(fileName, startOffset, rateLimited);
        try {
            BlockBuffer buffer = new BlockBuffer();
            OutputStream target = protectOutput(compressOutput(new BlockBuffer.BufferOutputStream(buffer), this.compressed));
            InetSocketAddress dataSocketAddress = session.remoteEndpoint().asSocketAddress();
            activeTransfer = dataConnection.startDownload(response.transferKey, target, dataSocketAddress);
            return startReader(new BlockBuffer.BufferInputStream(buffer));
        } catch (Throwable e) {
            finishDownload();
            throw IoUtils.wrap(e);
        }
    }

    /**
     * Non-blocking upload: the returned WriterTask is the caller's OutputStream, feeding a
     * BlockBuffer that the data connection reads through optional compression and protection, with
     * a local limiter when rateLimited is set.
     */
    public OutputStream openUpload(String fileName, long startOffset, boolean rateLimited) throws IOException {
        UploadResponse response = requestUpload(fileName, startOffset, rateLimited);
        try {
            BlockBuffer buffer = new BlockBuffer();
            InputStream source = protectInput(compressInput(new BlockBuffer.BufferInputStream(buffer), this.compressed));
            InetSocketAddress dataSocketAddress = session.remoteEndpoint().asSocketAddress();
            TransferLimiter rateLimit = rateLimited ? createRateLimiter() : null;
            activeTransfer = dataConnection.startUpload(response.transferKey, source, dataSocketAddress, rateLimit);
            return startWriter(new BlockBuffer.BufferOutputStream(buffer));
        } catch (Throwable e) {
            finishUpload();
            throw IoUtils.wrap(e);
        }
    }

    public ConnectionDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The new descriptor is used by the next connect2, not by a session already open.
     */
    public void setDescriptor(ConnectionDescriptor descriptor) {
        Checks.notNull(descriptor);
        this.descriptor = descriptor;
    }

    public BitRate getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(BitRate progressListener) {
        Checks.notNull(progressListener);
        this.progressListener = progressListener;
    }

    public BitRate getStreamListener() {
        return streamListener;
    }

    /**
     * Applies only to limiters created by later uploads.
     */
    public void setStreamListener(BitRate streamListener) {
        Checks.notNull(streamListener);
        this.streamListener = streamListener;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    private void openConnection() throws IOException {
        // Connects with the current descriptor and wraps the raw connection in a control session
        // using VERSION, the configured codec and the connection protector.
        SyncRawConnection connection = new SocketConnector(descriptor, null, null).connect();
        session = new ControlSession(VERSION, connection, codec, connectionProtector, logger);
    }

    private void applySecurity() throws IOException {
        // Security is applied to the session first; only then is the protection service for data
        // streams derived, using the account name and block size.
        securityHandler.apply(session, authenticator);
        protection = securityHandler.dataTransferProtection(session, protectionSettings, accountName, blockSize);
    }

    private void openDataChannel() throws IOException {
        // Built from the session's transport settings and opened on the session's local address,
        // while transfers later target its remote address.
        dataConnection = sessionFactory.create(session.transportSettings(), timeout);
        dataConnection.open(session.localEndpoint().asSocketAddress());
    }

    private BufferedInputStream bufferInput(InputStream source) {
        return new BufferedInputStream(source, BUFFER_SIZE);
    }

    private OutputStream bufferOutput(OutputStream target) {
        return new BufferedOutputStream(target, BUFFER_SIZE);
    }

    private InputStream protectInput(InputStream source) throws IOException {
        return protection.wrapInput(source);
    }

    private OutputStream protectOutput(OutputStream target) throws IOException {
        return protection.wrapOutput(target);
    }

    private InputStream compressInput(InputStream source, boolean compressed) throws IOException {
        // Returns the stream unchanged when compression is off, so the chain has only the layers
        // in use.
        return compressed ? compression.wrap(source) : source;
    }

    private OutputStream compressOutput(OutputStream target, boolean compressed) throws IOException {
        return compressed ? compression.wrap(target) : target;
    }

    private void sendDisconnect() {
        session.send(new DisconnectRequest());
    }

    private void closeSession() {
        session.close();
        // Nulling the session is what marks the client disconnected.
        session = null;
    }

    final void clearTransfer() {
        activeTransfer = null;
    }

    private TransferLimiter createRateLimiter() {
        // The compressed kind of limiter is chosen when compression is on; both receive the stream
        // listener.
        return this.compressed
                ? streamFactory.createCompressed(streamListener)
                : streamFactory.create(streamListener);
    }

    private void closeDataChannel() {
        if (dataConnection != null) {
            dataConnection.close();
            dataConnection = null;
        }
    }

    private DownloadResponse requestTransfer(String fileName, long startPosition, boolean rateLimit) throws IOException {
        requireConnected();
        // The DownloadRequest carries the progress listener field, the compression flag and the
        // rate-limit flag to the server.
        return (DownloadResponse) session.request(new DownloadRequest(fileName, startPosition, progressListener, this.compressed, rateLimit));
    }

    final void finishDownload() throws IOException {
        // Consumes the next message on the session, the one expected after each transfer, and lets
        // handleReply process it.
        Message2 message = session.receive();
        session.handleReply(message);
    }

    private UploadResponse requestUpload(String fileName, long startPosition, boolean rateLimit) throws IOException {
        requireConnected();
        // UploadRequest carries only name, offset and compression flag; the rate limit is applied
        // locally.
        return (UploadResponse) session.request(new UploadRequest(fileName, startPosition, this.compressed));
    }

    final void finishUpload() throws IOException {
        Message2 message = session.receive();
        session.handleReply(message);
    }

    private void requireConnected() {
        // Every operation that talks to the server calls this first, so a missing session becomes
        // a Checks.state failure with the message Not connected.
        Checks.state(session != null, NOT_CONNECTED_MESSAGE);
    }

    private ReaderTask startReader(InputStream source) {
        ReaderTask reader = new ReaderTask(this, source, null);
        // Named after the transfer id, e.g. Download 3 for id 3; as a daemon it does not keep the
        // JVM running.
        Thread thread = new Thread(reader, String.format(READER_THREAD_NAME, activeTransfer.id()));
        thread.setDaemon(true);
        thread.start();
        return reader;
    }

    private WriterTask startWriter(OutputStream target) {
        WriterTask reader = new WriterTask(this, target, null);
        // Same pattern as startReader, named Upload followed by the transfer id.
        Thread thread = new Thread(reader, String.format(WRITER_THREAD_NAME, activeTransfer.id()));
        thread.setDaemon(true);
        thread.start();
        return reader;
    }

    // Strings are kept XOR-masked in the class file; this restores the plain text.
    private static String decode(String masked) {
        // XORs each char with a mask repeating every five indexes, e.g. index 7 uses the same mask
        // as index 2; index 0 is touched before the length check, so the input must not be empty.
        char[] chars = masked.toCharArray();
        int index = 0;
        do {
            chars[index] ^= mask(index);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 5) {
            case 0:
                return 94;
            case 1:
                return 6;
            case 2:
                return 78;
            case 3:
                return 120;
            default:
                return 45;
        }
    }
}
