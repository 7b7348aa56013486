/*
 * Adapts a REST file service to the FileTransfer interface. Connection, TLS, proxy, logging and
 * transfer settings live in mutable fields until connect builds a RestFileService from them. Most
 * remote operations resolve their path against the current remote directory with joinRemotePath,
 * call the service, wrap any failure in FileTransferException, and then notify the registered
 * listeners through fireEvent. Transfers wrap the caller's streams in counting streams to size the
 * final upload or download event; progress comes from the service through
 * TransferProgressListener, or from the inner progress streams when compression is chosen. connect
 * must run before any remote call, because fileService is null until then; directory transfers run
 * through operation objects kept in volatile fields so the abort methods can reach them.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.mft.subsystems.web.rest.ErrorCode;
import com.elrorio.inet.mft.subsystems.web.rest.PathInfo;
import com.elrorio.inet.mft.subsystems.web.rest.RestFileService;
import com.elrorio.StreamHasher;
import com.elrorio.util.Checks;
import com.elrorio.util.FilterFactory2;
import com.elrorio.util.ElapsedTimer;
import com.elrorio.util.Enumerations;
import com.elrorio.util.FileTools;
import com.elrorio.util.FilterFactory;
import com.elrorio.util.IoUtils;
import com.elrorio.util.PatternFileFilter;
import com.elrorio.util.SizeFormat;
import com.elrorio.util.TimeInterval;
import com.elrorio.util.io.CountingInputStream;
import com.elrorio.util.io.CountingOutputStream;
import com.elrorio.inet.util.FileInputStream;
import com.elrorio.inet.util.FileOutputStream;
import com.elrorio.util.log.LogLevels;
import com.elrorio.util.log.PrintStreamHandler;
import com.elrorio.util.log.SimpleFormatter;
import com.elrorio.util.net.TransportAddress;
import com.elrorio.util.net.ssl.SSLContextTools;
import com.elrorio.util.net.ssl.SSLParameters;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.KeyStore;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class RestFileTransfer implements FileTransfer {

    /**
     * Default used by the five-argument constructor; the static block sets it to ten seconds.
     */
    private static final TimeInterval DEFAULT_TIMEOUT;
    private static final File DEFAULT_LOCAL_DIR;
    private static final CompressionDecisionService DEFAULT_COMPRESSION_SERVICE;
    private static final FilterFactory FILTER_FACTORY;
    private static final int AUTO = 0x19000;
    private static final TimeInterval DIR_OPERATION_TIMEOUT;
    /**
     * Despite its name, this holds the MessageFormat pattern for one line of getDirListingAsString
     * output, not a directory path.
     */
    private static final String CURRENT_DIR;
    /**
     * Root path; setDirUp falls back to it, and joinRemotePath checks for it so that joining under
     * the root gives "/a" rather than "//a".
     */
    private static final String UP_DIR = "/";
    private static final String PATH_SEPARATOR = "/";
    /**
     * Format "%s/%s" that puts a relative path under a base path, e.g. "/docs" and "a.txt" give
     * "/docs/a.txt".
     */
    private static final String PATH_FORMAT;
    private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER;
    private static final SSLParameters DEFAULT_SSL_PARAMETERS;
    /**
     * By index: the setLocalDir error text, the match-everything regex used as the default
     * wildcard, the not-a-directory message, the logger name and the TLS protocol name handed to
     * SSLContextTools.
     */
    private static final String[] MESSAGES;
    private String hostname;
    private int port;
    private TimeInterval timeout;
    private String domain;
    private String username;
    private String password;
    private KeyStore keyStore;
    private String keyStorePassword;
    private HostnameVerifier hostnameVerifier;
    private SSLParameters sslParameters;
    private String wireEncoding;
    /**
     * Transfer mode: setAuto(true) stores 0, setAscii stores 1, and setBinary or setAuto(false)
     * store 2; the short constructor starts at 2.
     */
    private int mode;
    private boolean debug;
    private PrintStream debugStream;
    private final Logger logger;
    /**
     * Handler that attachDebugHandler added to the logger for debugStream; each new debug stream
     * replaces it.
     */
    private Handler logHandler;
    private String proxyType;
    private TransportAddress proxyAddress;
    private String proxyUsername;
    private String proxyPassword;
    private File localDir;
    /**
     * Current remote directory, the base for resolveRemotePath. After connect it is "", "/" or a
     * path starting with "/", so every resolved path also starts with "/".
     */
    private String dir;
    private CompressionDecisionService compressionService;
    private boolean preserveUploadTimestamp;
    private boolean preserveDownloadTimestamp;
    private TimeZone timeZone;
    /**
     * Copy-on-write set, so fireEvent walks a snapshot and listeners can be added or removed
     * during delivery, including from other threads.
     */
    private final Set<FileTransferListener> listeners;
    /**
     * Null until the first connect, which builds a new service each time; disconnect closes it but
     * keeps the reference.
     */
    private RestFileService fileService;
    /**
     * Volatile so an interrupt() from another thread is seen by the transfer thread; reset and
     * connect clear it, and every download event carries its value.
     */
    private volatile boolean interruptRequested;
    /**
     * Last directory operations started, read once into a local by the abort methods so the null
     * check and the cancel call see the same object.
     */
    private volatile UploadDirectoryOperation uploadOperation;
    private volatile DownloadDirectoryOperation downloadOperation;

    /**
     * Short form: no key store, so openConnection picks plain HTTP; binary mode, debug off, a
     * logger named after the class, empty local and remote directories, the NullService
     * compression decision, both timestamps preserved and no listeners.
     */
    public RestFileTransfer(String hostname, int port, String domain, String username, String password) {
        this(hostname, port, RestFileTransfer.DEFAULT_TIMEOUT, domain, username, password, null, null, RestFileTransfer.DEFAULT_HOSTNAME_VERIFIER, RestFileTransfer.DEFAULT_SSL_PARAMETERS, "", 2, false, null, Logger.getLogger(RestFileTransfer.MESSAGES[3]), null, null, null, null, null, RestFileTransfer.DEFAULT_LOCAL_DIR, "", RestFileTransfer.DEFAULT_COMPRESSION_SERVICE, true, true, TimeZone.getDefault(), Collections.emptySet());
    }

    /**
     * Stores every argument unchecked, so nulls are accepted here even where the setters reject
     * them. Only the listener set is copied into a new copy-on-write set, so later changes to the
     * caller's set do not reach this object; fileService stays null until connect.
     */
    public RestFileTransfer(String hostname, int port, TimeInterval timeout, String domain, String username, String password, KeyStore keyStore, String keyStorePassword, HostnameVerifier hostnameVerifier, SSLParameters sslParameters, String charset, int fileType, boolean isDebug, PrintStream debugStream, Logger logger, Handler logHandler, String proxyType, TransportAddress proxyHost, String proxyUser, String proxyPassword, File localDir, String remoteDir, CompressionDecisionService compressionService, boolean preserveUploadTimestamp, boolean preserveDownloadTimestamp, TimeZone timeZone, Set<FileTransferListener> listeners) {
        this.hostname = hostname;
        this.port = port;
        this.timeout = timeout;
        this.domain = domain;
        this.username = username;
        this.password = password;
        this.keyStore = keyStore;
        this.keyStorePassword = keyStorePassword;
        this.hostnameVerifier = hostnameVerifier;
        this.sslParameters = sslParameters;
        this.wireEncoding = charset;
        this.mode = fileType;
        this.debug = isDebug;
        this.debugStream = debugStream;
        this.logger = logger;
        this.logHandler = logHandler;
        this.proxyType = proxyType;
        this.proxyAddress = proxyHost;
        this.proxyUsername = proxyUser;
        this.proxyPassword = proxyPassword;
        this.localDir = localDir;
        this.dir = remoteDir;
        this.compressionService = compressionService;
        this.preserveUploadTimestamp = preserveUploadTimestamp;
        this.preserveDownloadTimestamp = preserveDownloadTimestamp;
        this.timeZone = timeZone;
        this.listeners = new CopyOnWriteArraySet<FileTransferListener>(listeners);
    }

    @Override
    public String getHostname() {
        return this.hostname;
    }

    /**
     * The connection setters only store values; openConnection reads hostname, port, domain,
     * credentials, key store and verifier, so a change takes effect at the next connect.
     */
    @Override
    public void setHostname(String hostname) {
        Checks.checkNotNull((Object)hostname);
        this.hostname = hostname;
    }

    @Override
    public int getPort() {
        return this.port;
    }

    @Override
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * The timeout is kept as a TimeInterval and converted to and from milliseconds at this
     * interface.
     */
    @Override
    public long getTimeout() {
        return this.timeout.toMillis();
    }

    @Override
    public void setTimeout(long timeout) {
        this.timeout = TimeInterval.ofMillis(timeout);
    }

    @Override
    public String getDomain() {
        return this.domain;
    }

    @Override
    public void setDomain(String domain) {
        Checks.checkNotNull((Object)domain);
        this.domain = domain;
    }

    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public void setUsername(String username) {
        Checks.checkNotNull((Object)username);
        this.username = username;
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public void setPassword(String password) {
        Checks.checkNotNull((Object)password);
        this.password = password;
    }

    public KeyStore getKeyStore() {
        return this.keyStore;
    }

    public void setKeyStore(KeyStore keyStore) {
        Checks.checkNotNull(keyStore);
        this.keyStore = keyStore;
    }

    public String getKeyStorePassword() {
        return this.keyStorePassword;
    }

    public void setKeyStorePassword(String keyStorePassword) {
        Checks.checkNotNull((Object)keyStorePassword);
        this.keyStorePassword = keyStorePassword;
    }

    public HostnameVerifier getHostnameVerifier() {
        return this.hostnameVerifier;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        Checks.checkNotNull(hostnameVerifier);
        this.hostnameVerifier = hostnameVerifier;
    }

    public SSLParameters getSslParameters() {
        return this.sslParameters;
    }

    public void setSslParameters(SSLParameters sslParameters) {
        Checks.checkNotNull(sslParameters);
        this.sslParameters = sslParameters;
    }

    @Override
    public int getMode() {
        return this.mode;
    }

    @Override
    public void setAscii() {
        this.mode = 1;
    }

    /**
     * setAuto(false) selects binary (2), not ASCII.
     */
    @Override
    public void setAuto(boolean isAuto) {
        this.mode = (isAuto ? 0 : 2);
    }

    @Override
    public void setBinary() {
        this.mode = 2;
    }

    /**
     * Passive mode is always reported as on, and setPassive ignores its argument; the block
     * transfer size is likewise fixed at 0 below.
     */
    @Override
    public boolean getPassive() {
        return true;
    }

    @Override
    public void setPassive(boolean passive) {
    }

    @Override
    public int getBlockTransferSize() {
        return 0;
    }

    @Override
    public void setBlockTransferSize(int bytes) {
    }

    public String getWireEncoding() {
        return this.wireEncoding;
    }

    public void setWireEncoding(String wireEncoding) {
        Checks.checkNotNull((Object)wireEncoding);
        this.wireEncoding = wireEncoding;
    }

    @Override
    public boolean getDebug() {
        return this.debug;
    }

    /**
     * Changes the logger's level only; a handler installed earlier keeps the level it was given by
     * attachDebugHandler.
     */
    @Override
    public void setDebug(boolean isDebug) {
        this.debug = isDebug;
        LogLevels.setLevel(this.logger, isDebug ? Level.FINEST : Level.OFF);
    }

    @Override
    public PrintStream getDebugStream() {
        return this.debugStream;
    }

    /**
     * Replaces the current debug handler with one that writes to the new stream, taking the
     * logger's level at this moment, or OFF when the logger has no level of its own.
     */
    @Override
    public void setDebugStream(PrintStream stream) {
        Checks.checkNotNull(stream);
        this.debugStream = stream;
        this.attachDebugHandler();
    }

    public void setProxyType(String proxyType) {
        Checks.checkNotNull((Object)proxyType);
        this.proxyType = proxyType;
    }

    @Override
    public void setProxyHost(String proxyHost, int proxyPort) {
        this.proxyAddress = new TransportAddress(proxyHost, proxyPort);
    }

    @Override
    public void setProxyAuthentication(String proxyUser, String proxyPassword) {
        Checks.checkNotNull((Object)proxyUser);
        this.proxyUsername = proxyUser;
        Checks.checkNotNull((Object)proxyPassword);
        this.proxyPassword = proxyPassword;
    }

    @Override
    public void clearProxySettings() {
    }

    /**
     * Returns the underlying RestFileService, which is null before the first connect.
     */
    @Override
    public Object getImplementation() {
        return this.fileService;
    }

    @Override
    public void addFileTransferListener(FileTransferListener listener) {
        Checks.checkNotNull(listener);
        this.listeners.add(listener);
    }

    @Override
    public void removeFileTransferListener(FileTransferListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public File getLocalDir() {
        return this.localDir;
    }

    /**
     * The directory must exist and be a directory, or Checks.checkArgument fails with MESSAGES[0];
     * a null argument fails at the exists() call.
     */
    @Override
    public void setLocalDir(File dir) {
        Checks.checkArgument(dir.exists() && dir.isDirectory(), RestFileTransfer.MESSAGES[0]);
        this.localDir = dir;
    }

    /**
     * listFiles returns null when localDir is not a readable directory, and that case yields an
     * empty enumeration; the Vector exists only to supply an Enumeration.
     */
    @Override
    public Enumeration getLocalDirListing() {
        final File[] files = this.localDir.listFiles();
        return new Vector<File>((files != null) ? Arrays.asList(files) : Collections.<File>emptyList()).elements();
    }

    /**
     * The pattern is built by FILTER_FACTORY from the given text, and any failure, whether in
     * building the filter or in listing, comes back wrapped in FileTransferException.
     */
    @Override
    public Enumeration getLocalDirListing(final String filenameFilter) throws FileTransferException {
        try {
            final PatternFileFilter fileFilter = new PatternFileFilter(RestFileTransfer.FILTER_FACTORY.create(filenameFilter));
            final File[] files = this.localDir.listFiles(fileFilter);
            return new Vector<File>(Arrays.asList(files)).elements();
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Resolves the path against localDir. If FileTools.makeDirectories throws, the requested File
     * is returned even though it may not exist, so callers must check exists() themselves.
     */
    @Override
    public File makeLocalDir(String dirPath) {
        final File dir = this.resolveLocalFile(dirPath);
        File tempFile;
        try {
            tempFile = FileTools.makeDirectories(dir);
        }
        catch (Exception e) {
            tempFile = dir;
        }
        return tempFile;
    }

    /**
     * The order matters. The interrupt flag is cleared first, then the service is built and
     * opened, and only then is the current directory reset to "" and the connected event fired. A
     * failure at any step is wrapped, and fileService may by then hold a service that is not open.
     */
    @Override
    public void connect() throws FileTransferException {
        this.reset();
        try {
            this.openConnection();
            this.fileService.open();
            this.dir = "";
            this.fireEvent(new FileTransferConnectedEvent(this, this.hostname));
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Does nothing when no open service exists; otherwise closes it and fires the disconnected
     * event.
     */
    @Override
    public void disconnect() {
        if (this.isConnected()) {
            this.fileService.close();
            this.fireEvent(new FileTransferDisconnectedEvent(this, this.hostname));
        }
    }

    /**
     * Both checks are needed: fileService is null before the first connect and stays set, though
     * closed, after disconnect.
     */
    @Override
    public boolean isConnected() {
        return this.fileService != null && this.fileService.isOpen();
    }

    @Override
    public void setPreserveFileUploadTimestamp(boolean preserveFileUploadTimestamp) {
        this.preserveUploadTimestamp = preserveFileUploadTimestamp;
    }

    @Override
    public void setPreserveFileDownloadTimestamp(boolean preserveFileDownloadTimestamp) {
        this.preserveDownloadTimestamp = preserveFileDownloadTimestamp;
    }

    /**
     * A null time zone falls back to the JVM default instead of being stored.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = ((timeZone != null) ? timeZone : TimeZone.getDefault());
    }

    @Override
    public String getDir() {
        return this.dir;
    }

    /**
     * Resolves the target against the current directory and asks the service whether it is a
     * directory, e.g. dir "/docs" and "reports/" give "/docs/reports". A target that is not a
     * directory raises MESSAGES[2], and one the service cannot describe raises the service's
     * error. In both cases dir stays unchanged.
     */
    @Override
    public void setDir(String newDir) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(newDir);
            if (!this.fileService.infoAbout(resolvedPath).directory()) {
                throw new Exception(String.format(RestFileTransfer.MESSAGES[2], newDir));
            }
            this.dir = resolvedPath;
            this.fireEvent(new FileTransferChangeDirEvent(this, this.dir));
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Cuts the path at its last "/", so "/a/b" becomes "/a". When that slash is at index 0 or
     * absent, as in "/a", "/" or "", the path becomes "/". After trimming, the method returns
     * early only while FileTransferEvent.controlFlag is zero.
     */
    @Override
    public void setDirUp() throws FileTransferException {
        final int index = this.dir.lastIndexOf(RestFileTransfer.UP_DIR);
        if (index > 0) {
            this.dir = this.dir.substring(0, index);
            this.fireEvent(new FileTransferChangeDirEvent(this, this.dir));
            if (FileTransferEvent.controlFlag == 0) {
                return;
            }
        }
        this.dir = RestFileTransfer.UP_DIR;
        this.fireEvent(new FileTransferChangeDirEvent(this, this.dir));
    }

    @Override
    public Enumeration getDirListing(String wildcard) throws FileTransferException {
        return this.getDirListing(this.dir, wildcard);
    }

    /**
     * Without a wildcard the match-everything regex ".*" from MESSAGES[1] is used.
     */
    @Override
    public Enumeration getDirListing() throws FileTransferException {
        return this.getDirListing(RestFileTransfer.MESSAGES[1]);
    }

    /**
     * Concatenates one formatted line per entry, as built by formatDirListingEntry. controlFlag is
     * read once: when it is nonzero, only the first entry is appended.
     */
    @Override
    public String getDirListingAsString(String wildcard) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        final StringBuilder buffer = new StringBuilder();
        final Iterator it = Enumerations.asIterable(this.getDirListing(wildcard)).iterator();
        while (it.hasNext()) {
            buffer.append(this.formatDirListingEntry((FileTransferRemoteFile)it.next()));
            if (n != 0) {
                break;
            }
            if (n == 0) {
                continue;
            }
        }
        return buffer.toString();
    }

    @Override
    public String getDirListingAsString() throws FileTransferException {
        return this.getDirListingAsString(RestFileTransfer.MESSAGES[1]);
    }

    /**
     * Collects the bare entry names, since toRemoteFile keeps PathInfo.name unchanged. As
     * elsewhere, a nonzero controlFlag stops the loop before any name is added.
     */
    @Override
    public Enumeration getNameListing(String wildcard) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        final Vector<String> names = new Vector<String>();
        for (final Object entry : Enumerations.asIterable(this.getDirListing(wildcard))) {
            final FileTransferRemoteFile file = (FileTransferRemoteFile)entry;
            if (n != 0) {
                break;
            }
            names.add(file.getFilename());
        }
        return names.elements();
    }

    @Override
    public Enumeration getNameListing() throws FileTransferException {
        return this.getNameListing(RestFileTransfer.MESSAGES[1]);
    }

    /**
     * The wildcard is a Java regular expression that must match the whole name through
     * String.matches, so "*.txt" is invalid and ".*\\.txt" is the form to use. Entries are sorted
     * with PathInfo.NaturalComparator before filtering, so the result keeps that order. The loop
     * reaches the end only while controlFlag is zero.
     */
    @Override
    public Enumeration getDirListing(final String remoteDir, final String wildcard) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        try {
            final String resolvedPath = this.resolveRemotePath(remoteDir);
            final List<PathInfo> entries = this.fileService.listDirectory(resolvedPath);
            Collections.sort(entries, new PathInfo.NaturalComparator());
            final Vector<FileTransferRemoteFile> result = new Vector<FileTransferRemoteFile>();
            for (final PathInfo entry : entries) {
                if (entry.name.matches(wildcard)) {
                    result.add(this.toRemoteFile(entry));
                }
                if (n != 0) {
                    break;
                }
            }
            return result.elements();
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Names come from getDirListingRecursive, which replaces each name with its full resolved
     * path, e.g. "/a/sub/y.txt" rather than "y.txt".
     */
    @Override
    public Vector getRemoteFileList(String remoteDir) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        final Vector<String> result = new Vector<String>();
        for (final FileTransferRemoteFile file : this.getDirListingRecursive(remoteDir)) {
            if (n != 0) {
                break;
            }
            result.add(file.getFilename());
        }
        return result;
    }

    /**
     * Sums the sizes of every entry collected recursively; with controlFlag nonzero only the first
     * entry is counted.
     */
    @Override
    public long getRecursiveDirectorySize(String pathName) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        long totalSize = 0L;
        for (final FileTransferRemoteFile file : this.getDirListingRecursive(pathName)) {
            totalSize += file.getFilesize();
            if (n != 0) {
                break;
            }
        }
        return totalSize;
    }

    /**
     * Counts the entries that collectRemoteFiles returns; while controlFlag is zero those are
     * files only, so subdirectories themselves are not counted.
     */
    @Override
    public int getRecursiveDirectoryFileCount(String pathName) throws FileTransferException {
        return this.getDirListingRecursive(pathName).size();
    }

    /**
     * Resolves the start path once and then walks it through collectRemoteFiles; any service
     * failure, at any depth, is wrapped.
     */
    public Vector<FileTransferRemoteFile> getDirListingRecursive(String pathName) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(pathName);
            return this.collectRemoteFiles(resolvedPath);
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Returns PathInfo.size from a single infoAbout call; a path the service cannot describe fails
     * rather than returning a default.
     */
    @Override
    public long getFilesize(String remoteFileName) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            return this.fileService.infoAbout(resolvedPath).size;
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * The service's modification time is taken as epoch milliseconds and wrapped in a Date
     * unchanged; the timeZone field plays no part.
     */
    @Override
    public Date getFileTimestamp(String remoteFileName) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            final PathInfo entry = this.fileService.infoAbout(resolvedPath);
            return new Date(entry.lastModificationDate);
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * setFileTimestamp and setFileModificationTime both send the Date's epoch milliseconds to the
     * same service call; a null Date fails inside the try and is wrapped.
     */
    @Override
    public void setFileTimestamp(String remoteFileName, Date fileTimestamp) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            this.fileService.setLastModificationDate(resolvedPath, fileTimestamp.getTime());
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    @Override
    public void setFileModificationTime(String path, Date flmTime) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(path);
            this.fileService.setLastModificationDate(resolvedPath, flmTime.getTime());
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Hashes the local file with StreamHasher and compares the bytes with the hash the service
     * reports for the remote path. The result is true only when the two arrays are equal element
     * by element.
     */
    @Override
    public boolean sameChecksum(File file, String remoteFileName) throws FileTransferException {
        try {
            final byte[] fileChecksum = this.readFileBytes(file);
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            return Arrays.equals(fileChecksum, this.fileService.hashOf(resolvedPath));
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Both names are resolved against the same current directory; the event carries the names as
     * the caller gave them, together with dir.
     */
    @Override
    public void renameFile(String oldName, String newName) throws FileTransferException {
        try {
            final String oldNameResolvedPath = this.resolveRemotePath(oldName);
            final String newNameResolvedPath = this.resolveRemotePath(newName);
            this.fileService.rename(oldNameResolvedPath, newNameResolvedPath);
            this.fireEvent(new FileTransferRenameFileEvent(this, oldName, newName, this.dir));
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Creates the directory through a single service call; the event carries the unresolved name
     * and the current directory.
     */
    @Override
    public void makeDir(String fileName) throws FileTransferException {
        try {
            final String resolvedName = this.resolveRemotePath(fileName);
            this.fileService.createDirectory(resolvedName);
            this.fireEvent(new FileTransferCreateDirEvent(this, fileName, this.dir));
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    @Override
    public void makeDirRecursive(String fileName) throws FileTransferException {
        try {
            final String resolvedName = this.resolveRemotePath(fileName);
            this.fileService.createDirectory(resolvedName);
            this.fireEvent(new FileTransferCreateDirEvent(this, fileName, this.dir));
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Path resolution happens outside the try, and deleteRemote removes without force; the delete
     * event carries the resolved path, not the caller's name.
     */
    @Override
    public void deleteFile(String remoteFileName) throws FileTransferException {
        final String resolvedPath = this.resolveRemotePath(remoteFileName);
        this.deleteRemote(resolvedPath, false);
    }

    @Override
    public void deleteDir(String remoteDir) throws FileTransferException {
        this.deleteDir(remoteDir, false);
    }

    /**
     * The force flag goes straight to RestFileService.remove; deleteDir(String) passes false.
     */
    @Override
    public void deleteDir(String remoteDir, boolean force) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(remoteDir);
            this.fileService.remove(resolvedPath, force);
            this.fireEvent(new FileTransferDeleteDirEvent(this, remoteDir, this.dir));
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Only an OperationException with code INVALID_PATH means the path is absent; any other
     * service error, such as a failed request, is still thrown wrapped, so false is never a mask
     * for a failure.
     */
    @Override
    public boolean exists(String remoteFileName) throws FileTransferException {
        try {
            final String resolvedName = this.resolveRemotePath(remoteFileName);
            this.fileService.infoAbout(resolvedName);
            return true;
        }
        catch (RestFileService.OperationException e) {
            if (e.code == ErrorCode.INVALID_PATH) {
                return false;
            }
            throw FileTransferException.wrap(e);
        }
        catch (Exception e2) {
            throw FileTransferException.wrap(e2);
        }
    }

    /**
     * Deletes each entry of the current directory that matches the regex, choosing the delete-dir
     * or delete-file event from the entry's directory flag. With controlFlag nonzero it stops
     * after the first entry.
     */
    @Override
    public void mdelete(String wildcard) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        for (final Object entry : Enumerations.asIterable(this.getDirListing(wildcard))) {
            final FileTransferRemoteFile file = (FileTransferRemoteFile)entry;
            this.deleteRemote(this.resolveRemotePath(file.getFilename()), file.isDirectory());
            if (n != 0) {
                break;
            }
        }
    }

    /**
     * Streams a remote file into the caller's stream, starting at offset 0; the caller keeps
     * ownership of out, and it is not closed here. Re-resolving inside getFilesize leaves the path
     * unchanged because resolved paths already start with "/".
     */
    @Override
    public void download(OutputStream out, String remoteFileName) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            final long fileSize = this.getFilesize(resolvedPath);
            final boolean compress = this.shouldCompress(resolvedPath);
            // When compression is chosen, progress is counted by ProgressOutputStream on the bytes
            // reaching out, and the service gets a null listener. Otherwise the service reports
            // progress through TransferProgressListener. The outer CountingOutputStream always
            // counts the bytes delivered.
            final CountingOutputStream decompressingOut = compress ? new CountingOutputStream(new ProgressOutputStream(out, remoteFileName, this.dir, "", 0L, fileSize, 0x19000)) : new CountingOutputStream(out);
            final RestFileService.TransferListener listener = this.createDownloadListener(remoteFileName, this.dir, "", 0L, fileSize, compress);
            final ElapsedTimer watch = new ElapsedTimer();
            this.fileService.readFile(resolvedPath, 0L, decompressingOut, compress, listener);
            // The download event reports the counted bytes and the time since the timer was made,
            // which covers only the readFile call.
            this.fireDownloadEvent(remoteFileName, "", decompressingOut.getCount(), watch.elapsed());
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    @Override
    public File download(String remoteFileName) throws FileTransferException {
        return this.download(remoteFileName, remoteFileName);
    }

    /**
     * Writes the remote file to localFileName under localDir, starting at offset 0, and returns
     * that File. The local stream is created inside the try, so it is closed in the finally block
     * even when the transfer fails.
     */
    @Override
    public File download(String localFileName, String remoteFileName) throws FileTransferException {
        CountingOutputStream downloadStream = null;
        try {
            try {
                final String resolvedPath = this.resolveRemotePath(remoteFileName);
                final long fileSize = this.getFilesize(resolvedPath);
                final File localFile = this.resolveLocalFile(localFileName);
                final boolean compress = this.shouldCompress(resolvedPath);
                downloadStream = (compress ? new CountingOutputStream(new ProgressOutputStream(new FileOutputStream(localFile, 0L), remoteFileName, this.dir, localFile.getAbsolutePath(), 0L, fileSize, 0x19000)) : new CountingOutputStream(new FileOutputStream(localFile, 0L)));
                final RestFileService.TransferListener listener = this.createDownloadListener(remoteFileName, this.dir, localFile.getAbsolutePath(), 0L, fileSize, compress);
                final ElapsedTimer watch = new ElapsedTimer();
                this.fileService.readFile(resolvedPath, 0L, downloadStream, compress, listener);
                this.fireDownloadEvent(remoteFileName, localFile.getAbsolutePath(), downloadStream.getCount(), watch.elapsed());
                // The timestamp is copied after the download event and needs a second service
                // call; a failure there is wrapped and the File is not returned, even though its
                // data was written.
                if (this.preserveDownloadTimestamp) {
                    localFile.setLastModified(this.getFileTimestamp(resolvedPath).getTime());
                }
                return localFile;
            }
            catch (Exception e3) {
                throw FileTransferException.wrap(e3);
            }
        }
        finally {
            IoUtils.closeQuietly(downloadStream);
        }
    }

    @Override
    public void resumeDownload(String remoteFileName, long localFileSize) throws FileTransferException {
        this.resumeDownload(remoteFileName, remoteFileName, localFileSize);
    }

    /**
     * Continues a partial download. Both the local write and the remote read start at
     * localFileSize, so the caller must pass the number of bytes already present. For example,
     * with a 1000-byte remote file and 400 local bytes, 600 bytes are read, compression is decided
     * on 600, and progress events report 400 plus the bytes received.
     */
    @Override
    public void resumeDownload(String localFileName, String remoteFileName, long localFileSize) throws FileTransferException {
        CountingOutputStream downloadStream = null;
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            final long fileSize = this.getFilesize(resolvedPath);
            final File localFile = this.resolveLocalFile(localFileName);
            final boolean compress = this.shouldCompress(resolvedPath, localFileSize);
            downloadStream = (compress ? new CountingOutputStream(new ProgressOutputStream(new FileOutputStream(localFile, localFileSize), remoteFileName, this.dir, localFile.getAbsolutePath(), localFileSize, fileSize, 0x19000)) : new CountingOutputStream(new FileOutputStream(localFile, localFileSize)));
            final RestFileService.TransferListener listener = this.createDownloadListener(remoteFileName, this.dir, localFile.getAbsolutePath(), localFileSize, fileSize, compress);
            final ElapsedTimer watch = new ElapsedTimer();
            this.fileService.readFile(resolvedPath, localFileSize, downloadStream, compress, listener);
            this.fireDownloadEvent(remoteFileName, localFile.getAbsolutePath(), downloadStream.getCount(), watch.elapsed());
            if (this.preserveDownloadTimestamp) {
                localFile.setLastModified(this.getFileTimestamp(resolvedPath).getTime());
            }
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
        finally {
            IoUtils.closeQuietly(downloadStream);
        }
    }

    @Override
    public void downloadDir(String remoteDir) throws FileTransferException {
        this.downloadDir(remoteDir, 0, false);
    }

    @Override
    public void downloadDir(String remoteDir, int numberOfThreads, boolean preserveRemoteDateTime) throws FileTransferException {
        this.downloadDir(remoteDir, numberOfThreads, preserveRemoteDateTime, 0);
    }

    /**
     * The thread count passed on is numberOfThreads + 1 with a floor of 1, so 0 gives 1 and 3
     * gives 4. A buffer size of 0 or less becomes null. The operation is stored before it runs so
     * that abortDownloadThreads can cancel it from another thread.
     */
    @Override
    public void downloadDir(String remoteDir, int numberOfThreads, boolean preserveRemoteDateTime, int bufferSize) throws FileTransferException {
        this.downloadOperation = new DownloadDirectoryOperation(FileTransferOperation.NULL, remoteDir, preserveRemoteDateTime, this.preserveDownloadTimestamp, Math.max(numberOfThreads + 1, 1), RestFileTransfer.DIR_OPERATION_TIMEOUT, "", (bufferSize > 0) ? Integer.valueOf(bufferSize) : null);
        this.downloadOperation.applyTo(this);
    }

    /**
     * Each name is downloaded to the same name under localDir and relative to the current remote
     * directory; the first failure stops the loop.
     */
    @Override
    public void mdownload(Enumeration fileNames) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        for (final Object fileName : Enumerations.asIterable(fileNames)) {
            this.download((String)fileName);
            if (n != 0) {
                break;
            }
        }
    }

    /**
     * Directories matched by the regex are skipped; each matching file is downloaded under its own
     * name.
     */
    @Override
    public void mdownload(String wildcard) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        for (final Object entry : Enumerations.asIterable(this.getDirListing(wildcard))) {
            final FileTransferRemoteFile file = (FileTransferRemoteFile)entry;
            if (!file.isDirectory()) {
                this.download(file.getFilename());
            }
            if (n != 0) {
                break;
            }
        }
    }

    /**
     * Uploads from the caller's stream, which is not closed here. Compression is always off on
     * this path, so progress always comes from the service listener, and the length is used only
     * for progress reporting.
     */
    @Override
    public void upload(InputStream in, long length, String remoteFileName, boolean resume) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            // For a resume, the start offset is the current remote size. getFilesizeOrZero turns
            // any lookup failure, including a missing file, into 0, which makes it a full upload.
            final long startOffset = resume ? this.getFilesizeOrZero(resolvedPath) : 0L;
            final boolean compress = false;
            final CountingInputStream compressingIn = new CountingInputStream(in);
            final RestFileService.TransferListener listener = this.createUploadListener(remoteFileName, this.dir, "", startOffset, length, compress);
            final ElapsedTimer watch = new ElapsedTimer();
            this.fileService.writeFile(compressingIn, resolvedPath, startOffset, compress, "", Collections.emptyMap(), listener);
            this.fireUploadEvent(remoteFileName, "", compressingIn.getCount(), watch.elapsed());
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    @Override
    public void upload(byte[] data, String remoteFileName) throws FileTransferException {
        this.upload(data, remoteFileName, false);
    }

    @Override
    public void upload(byte[] data, String remoteFileName, boolean resume) throws FileTransferException {
        this.upload(new ByteArrayInputStream(data), data.length, remoteFileName, resume);
    }

    @Override
    public void upload(File localFile) throws FileTransferException {
        this.upload(localFile, false);
    }

    @Override
    public void upload(File localFile, boolean resume) throws FileTransferException {
        this.upload(localFile, localFile.getName(), resume);
    }

    /**
     * Uploads under the local name plus the suffix and then renames the result to the plain local
     * name, e.g. "data.csv" with ".part" is sent as "data.csv.part" and then renamed. The plain
     * name exists only after the upload has finished.
     */
    @Override
    public void upload(String suffix, File localFile) throws FileTransferException {
        final String uploadNewFileName = localFile.getName() + suffix;
        this.upload(localFile, uploadNewFileName);
        this.renameFile(uploadNewFileName, localFile.getName());
    }

    @Override
    public void upload(File localFile, String remoteFileName) throws FileTransferException {
        this.upload(localFile, remoteFileName, false);
    }

    /**
     * The local stream starts at the same offset as the remote write, so a resume sends only the
     * bytes beyond the remote size. The compression decision uses the whole file length, not the
     * remaining part. Progress events from the service report the start offset plus the bytes
     * sent.
     */
    @Override
    public void upload(File file, String remoteFileName, boolean resume) throws FileTransferException {
        CountingInputStream uploadStream = null;
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            final long startOffset = resume ? this.getFilesizeOrZero(resolvedPath) : 0L;
            final long fileSize = file.length();
            final boolean compress = this.compressionService.shouldCompress(file.getName(), fileSize);
            uploadStream = (compress ? new CountingInputStream(new ProgressInputStream(new FileInputStream(file, startOffset), remoteFileName, this.dir, file.getAbsolutePath(), startOffset, fileSize, 0x19000)) : new CountingInputStream(new FileInputStream(file, startOffset)));
            final RestFileService.TransferListener listener = this.createUploadListener(remoteFileName, this.dir, file.getAbsolutePath(), startOffset, fileSize, compress);
            final ElapsedTimer watch = new ElapsedTimer();
            this.fileService.writeFile(uploadStream, resolvedPath, startOffset, compress, "", Collections.emptyMap(), listener);
            this.fireUploadEvent(remoteFileName, file.getAbsolutePath(), uploadStream.getCount(), watch.elapsed());
            if (this.preserveUploadTimestamp) {
                // Runs only after the upload event and sets the remote time to the local file's
                // modification time; a failure there is wrapped even though the data has already
                // been uploaded.
                this.setFileModificationTime(resolvedPath, new Date(file.lastModified()));
            }
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
        finally {
            IoUtils.closeQuietly(uploadStream);
        }
    }

    @Override
    public void upload(String localFileName) throws FileTransferException {
        this.upload(localFileName, false);
    }

    @Override
    public void upload(String localFileName, boolean resume) throws FileTransferException {
        this.upload(localFileName, localFileName, resume);
    }

    @Override
    public void upload(String localFileName, String remoteFileName) throws FileTransferException {
        this.upload(localFileName, remoteFileName, false);
    }

    @Override
    public void upload(String localFileName, String remoteFileName, boolean resume) throws FileTransferException {
        final File localFile = this.resolveLocalFile(localFileName);
        this.upload(localFile, remoteFileName, resume);
    }

    /**
     * The local name is resolved under localDir; the service then picks a unique remote name in
     * the current directory.
     */
    @Override
    public String uploadUnique(String localFileName) throws FileTransferException {
        return this.uploadUnique(this.resolveLocalFile(localFileName));
    }

    /**
     * The unique name is reserved first and then uploaded without resume, and the name is
     * returned. Only IOException is wrapped here; a FileTransferException from upload passes
     * through as it is.
     */
    @Override
    public String uploadUnique(File file) throws FileTransferException {
        try {
            final String uniqueName = this.fileService.createUniqueFile(this.dir, file.getName());
            this.upload(file, uniqueName);
            return uniqueName;
        }
        catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
    }

    @Override
    public String uploadUnique(InputStream in, String fileName) throws FileTransferException {
        try {
            final String uniqueName = this.fileService.createUniqueFile(this.dir, fileName);
            // The length given to upload comes from in.available() at this moment.
            this.upload(in, in.available(), uniqueName, false);
            return uniqueName;
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Sends the local file from fileOffset to a remote file at the same offset. For example, a
     * 1000-byte file with offset 250 gives a remaining size of 750; compression is decided on
     * those 750 bytes, and reading starts at byte 250. Events use the local file's name rather
     * than remoteFileName.
     */
    @Override
    public void resumeUpload(File localFile, String remoteFileName, long fileOffset) throws FileTransferException {
        CountingInputStream uploadStream = null;
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            final long fileSize = localFile.length();
            final long remainingSize = fileSize - fileOffset;
            final boolean compress = this.compressionService.shouldCompress(localFile.getName(), remainingSize);
            uploadStream = (compress ? new CountingInputStream(new ProgressInputStream(new FileInputStream(localFile, fileOffset), localFile.getName(), this.dir, localFile.getAbsolutePath(), fileOffset, remainingSize, 0x19000)) : new CountingInputStream(new FileInputStream(localFile, fileOffset)));
            final RestFileService.TransferListener listener = this.createUploadListener(localFile.getName(), this.dir, localFile.getAbsolutePath(), fileOffset, remainingSize, compress);
            final ElapsedTimer watch = new ElapsedTimer();
            this.fileService.writeFile(uploadStream, resolvedPath, fileOffset, compress, "", Collections.emptyMap(), listener);
            this.fireUploadEvent(localFile.getName(), localFile.getAbsolutePath(), uploadStream.getCount(), watch.elapsed());
            if (this.preserveUploadTimestamp) {
                this.setFileModificationTime(resolvedPath, new Date(localFile.lastModified()));
            }
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
        finally {
            IoUtils.closeQuietly(uploadStream);
        }
    }

    @Override
    public void resumeUpload(File localFile, long fileOffset) throws FileTransferException {
        this.resumeUpload(localFile, localFile.getName(), fileOffset);
    }

    @Override
    public void resumeUpload(String localFileName, long fileOffset) throws FileTransferException {
        this.resumeUpload(this.resolveLocalFile(localFileName), fileOffset);
    }

    @Override
    public void uploadDir(File localDir) throws FileTransferException {
        this.uploadDir(localDir, "");
    }

    @Override
    public void uploadDir(File localDir, String remoteDir) throws FileTransferException {
        this.uploadDir(localDir, 0, false, remoteDir);
    }

    @Override
    public void uploadDir(File localDir, int numberOfThreads, boolean preserveLocalDateTime, String remoteDir) throws FileTransferException {
        this.uploadDir(localDir, numberOfThreads, preserveLocalDateTime, remoteDir, 0);
    }

    /**
     * Uses the same thread rule as downloadDir: numberOfThreads + 1 with a floor of 1. A
     * non-positive buffer size becomes null. The operation is stored in the volatile field before
     * applyTo runs it.
     */
    @Override
    public void uploadDir(File localDir, int numberOfThreads, boolean preserveLocalDateTime, String remoteDir, int bufferSize) throws FileTransferException {
        this.uploadOperation = new UploadDirectoryOperation(FileTransferOperation.NULL, localDir, remoteDir, preserveLocalDateTime, this.preserveUploadTimestamp, Math.max(numberOfThreads + 1, 1), RestFileTransfer.DIR_OPERATION_TIMEOUT, (bufferSize > 0) ? Integer.valueOf(bufferSize) : null);
        this.uploadOperation.applyTo(this);
    }

    @Override
    public void mupload(Enumeration fileNames) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        for (final Object fileName : Enumerations.asIterable(fileNames)) {
            this.upload((String)fileName);
            if (n != 0) {
                break;
            }
        }
    }

    /**
     * The wildcard goes through the same pattern filter as getLocalDirListing(String); local
     * subdirectories are skipped and each file is uploaded under its own name.
     */
    @Override
    public void mupload(String wildcard) throws FileTransferException {
        final int n = FileTransferEvent.controlFlag;
        for (final Object entry : Enumerations.asIterable(this.getLocalDirListing(wildcard))) {
            final File file = (File)entry;
            if (!file.isDirectory()) {
                this.upload(file);
            }
            if (n != 0) {
                break;
            }
        }
    }

    /**
     * Opens a raw stream from the given offset, always without compression; the caller owns and
     * must close the stream.
     */
    @Override
    public InputStream getInputStream(String remoteFileName, long offset) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            return this.fileService.openFileInputStream(resolvedPath, offset, false);
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Opens a raw remote stream at the given offset without compression; the caller must close it
     * to finish the write.
     */
    @Override
    public OutputStream getOutputStream(String remoteFileName, long offset, boolean append) throws FileTransferException {
        try {
            final String resolvedPath = this.resolveRemotePath(remoteFileName);
            return this.fileService.openFileOutputStream(resolvedPath, offset, false, "", Collections.emptyMap());
        }
        catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Creates an unconnected twin with the same settings, current remote directory and listeners.
     * The listeners go into a fresh set, so adding one to the copy leaves this object unchanged.
     * The copy has no service of its own and must connect separately.
     */
    @Override
    public FileTransfer copy() {
        return new RestFileTransfer(this.hostname, this.port, this.timeout, this.domain, this.username, this.password, this.keyStore, this.keyStorePassword, this.hostnameVerifier, this.sslParameters, this.wireEncoding, this.mode, this.debug, this.debugStream, this.logger, this.logHandler, this.proxyType, this.proxyAddress, this.proxyUsername, this.proxyPassword, this.localDir, this.dir, this.compressionService, this.preserveUploadTimestamp, this.preserveDownloadTimestamp, this.timeZone, this.listeners);
    }

    /**
     * Sets the flag before cancelling, so a transfer that ends because of the cancel already sees
     * the flag in its download event. Without a service, only the flag is set.
     */
    @Override
    public void interrupt() {
        this.interruptRequested = true;
        if (this.fileService != null) {
            this.fileService.cancelTransferOperation();
        }
    }

    @Override
    public boolean interrupted() {
        return this.interruptRequested;
    }

    @Override
    public void reset() {
        this.interruptRequested = false;
    }

    /**
     * The volatile field is read once, so a concurrent uploadDir that replaces it cannot swap the
     * object between the null check and cancel.
     */
    @Override
    public void abortUploadThreads() {
        final UploadDirectoryOperation operation = this.uploadOperation;
        if (operation != null) {
            operation.cancel();
        }
    }

    @Override
    public void abortDownloadThreads() {
        final DownloadDirectoryOperation operation = this.downloadOperation;
        if (operation != null) {
            operation.cancel();
        }
    }

    /**
     * The upload operation is asked to cancel by a File built from the given name.
     */
    @Override
    public void abortUploadThread(String remoteFileName) {
        final UploadDirectoryOperation operation = this.uploadOperation;
        if (operation != null) {
            operation.cancel(new File(remoteFileName));
        }
    }

    @Override
    public void abortDownloadThread(String remoteFileName) {
        final DownloadDirectoryOperation operation = this.downloadOperation;
        if (operation != null) {
            operation.cancel(remoteFileName);
        }
    }

    /**
     * HTTPS is chosen only when a key store is set, and only then is an SSL socket factory built;
     * otherwise plain HTTP is used with a null factory. The hostname verifier is passed in both
     * cases.
     */
    private void openConnection() throws Exception {
        final RestFileService.Protocol protocol = (this.keyStore != null) ? RestFileService.Protocol.HTTPS : RestFileService.Protocol.HTTP;
        final SSLSocketFactory sslSocketFactory = (protocol == RestFileService.Protocol.HTTPS) ? this.createSslSocketFactory() : null;
        this.fileService = new RestFileService(protocol, this.hostname, this.port, this.domain, this.username, this.password, sslSocketFactory, this.hostnameVerifier);
    }

    /**
     * Builds a TLS context from the key store, its password and the SSL parameters, and returns
     * its socket factory; failures reach connect and are wrapped there.
     */
    private SSLSocketFactory createSslSocketFactory() throws Exception {
        return SSLContextTools.createContext(RestFileTransfer.MESSAGES[4], this.keyStore, this.keyStorePassword, this.sslParameters, true).getSocketFactory();
    }

    private File resolveLocalFile(String localFileName) {
        return this.resolveLocalFile(this.localDir, localFileName);
    }

    /**
     * Uses java.io.File's parent/child constructor, so an absolute child path keeps the parent
     * only as the File rules allow.
     */
    private File resolveLocalFile(File baseDir, String localFileName) {
        return new File(baseDir, localFileName);
    }

    /**
     * Every remote method resolves through here, so the result depends on the current value of dir
     * at the moment of the call.
     */
    private String resolveRemotePath(String remotePath) {
        return this.joinRemotePath(this.dir, remotePath);
    }

    // Absolute paths are kept as they are; relative ones are placed under the given base directory.
    private String joinRemotePath(String basePath, String pathToJoin) {
        // Trimming and stripping come first, so " a/ " is treated as "a". For example, base
        // "/docs" with "a" gives "/docs/a", base "/" with "a" gives "/a", and "/x/y" is kept as
        // "/x/y" whatever the base.
        final String normalizedPath = this.stripTrailingSeparator(pathToJoin.trim());
        if (normalizedPath.startsWith(RestFileTransfer.PATH_SEPARATOR)) {
            return normalizedPath;
        }
        if (RestFileTransfer.UP_DIR.equals(basePath)) {
            return RestFileTransfer.PATH_SEPARATOR + normalizedPath;
        }
        return String.format(RestFileTransfer.PATH_FORMAT, basePath, normalizedPath);
    }

    private String stripTrailingSeparator(String path) {
        // Removes one trailing "/" unless the path is just "/", so "a/" becomes "a", "a//" becomes
        // "a/", and "/" stays "/".
        return (path.length() > 1 && path.endsWith(RestFileTransfer.PATH_SEPARATOR)) ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * Depth-first walk that gives each entry its full path. For example, "/a" holding x.txt and
     * sub/y.txt yields "/a/x.txt" and then "/a/sub/y.txt", in the order the service lists them.
     * Each directory costs one more listDirectory call.
     */
    private Vector<FileTransferRemoteFile> collectRemoteFiles(String path) throws Exception {
        final int n = FileTransferEvent.controlFlag;
        final List<PathInfo> entries = this.fileService.listDirectory(path);
        final Vector<FileTransferRemoteFile> result = new Vector<FileTransferRemoteFile>();
        for (final PathInfo entry : entries) {
            final String entryPath = this.joinRemotePath(path, entry.name);
            if (!entry.directory()) {
                final FileTransferRemoteFile remoteFile = this.toRemoteFile(entry);
                remoteFile.setFilename(entryPath);
                result.add(remoteFile);
            }
            else {
                result.addAll(this.collectRemoteFiles(entryPath));
                // While controlFlag is zero, a directory adds only its contents and the walk moves
                // on, so directories themselves never appear in the result.
                if (n == 0) {
                    continue;
                }
                final FileTransferRemoteFile remoteFile = this.toRemoteFile(entry);
                remoteFile.setFilename(entryPath);
                result.add(remoteFile);
            }
            if (n != 0) {
                break;
            }
        }
        return result;
    }

    /**
     * Catches every exception, so a failed size lookup of any kind is read as "nothing uploaded
     * yet" and the resume starts at 0.
     */
    private long getFilesizeOrZero(String remoteFileName) {
        try {
            return this.getFilesize(remoteFileName);
        }
        catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Copies name, directory flag, size, modification time and the read and write flags from the
     * service entry; the name stays relative until a caller replaces it.
     */
    private FileTransferRemoteFile toRemoteFile(PathInfo entry) {
        return new FileTransferRemoteFile(entry.name, "", entry.directory(), false, entry.size, new Date(entry.lastModificationDate), entry.readable, entry.writable);
    }

    private String formatDirListingEntry(FileTransferRemoteFile file) {
        // The choice arguments map 0 to the letter and 1 to "-". A readable, non-writable file of
        // 2048 bytes gives "-r-", then the SizeFormat text, the date as yyyy-MM-dd HH:mm and the
        // name, ending in a newline.
        return MessageFormat.format(RestFileTransfer.CURRENT_DIR, file.isDirectory() ? 0 : 1, file.getFilename(), file.isReadable() ? 0 : 1, file.isWritable() ? 0 : 1, SizeFormat.format(file.getFilesize()), file.getFileDate());
    }

    /**
     * Always removes without force, whatever isDirectory says; the flag only selects the event
     * type. Failures are wrapped with the FileTransferException constructor rather than
     * FileTransferException.wrap.
     */
    private void deleteRemote(String name, boolean isDirectory) throws FileTransferException {
        try {
            this.fileService.remove(name, false);
            final FileTransferEvent event = isDirectory ? new FileTransferDeleteDirEvent(this, name, this.dir) : new FileTransferDeleteFileEvent(this, name, this.dir);
            this.fireEvent(event);
        }
        catch (Exception e) {
            throw new FileTransferException(e);
        }
    }

    /**
     * Despite the name, returns the StreamHasher digest of the whole file read from offset 0, not
     * its bytes.
     */
    private byte[] readFileBytes(File file) throws Exception {
        return StreamHasher.hashStream(new FileInputStream(file, 0L));
    }

    // With compression the progress is reported by the progress streams, so the service gets no listener.
    private RestFileService.TransferListener createUploadListener(String remoteFileName, String remoteDir, String localPath, long localFileSize, long fileSize, boolean compressed) {
        // Direction 0 marks uploads here and 1 marks downloads in createDownloadListener. The
        // localFileSize argument is the starting offset that progress counts are added to.
        return compressed ? new RestFileService.NullTransferListener() : new TransferProgressListener(remoteFileName, remoteDir, localPath, 0, localFileSize, fileSize);
    }

    private RestFileService.TransferListener createDownloadListener(String remoteFileName, String remoteDir, String localPath, long localFileSize, long fileSize, boolean compressed) {
        return compressed ? new RestFileService.NullTransferListener() : new TransferProgressListener(remoteFileName, remoteDir, localPath, 1, localFileSize, fileSize);
    }

    /**
     * The event carries the interrupt flag, so listeners can tell a cancelled download from a
     * complete one.
     */
    private void fireDownloadEvent(String srcName, String dstName, long bytesTransferred, long elapsedTime) {
        this.fireEvent(new FileTransferDownloadEvent(this, srcName, this.dir, dstName, bytesTransferred, elapsedTime, this.interruptRequested));
    }

    private void fireUploadEvent(String srcName, String dstName, long bytesTransferred, long elapsedTime) {
        this.fireEvent(new FileTransferUploadEvent(this, srcName, this.dir, dstName, bytesTransferred, elapsedTime));
    }

    /**
     * Each listener receives the event through event.accept; while controlFlag is zero every
     * listener in the snapshot is called, in the set's iteration order. An exception from a
     * listener is not caught here.
     */
    private void fireEvent(FileTransferEvent event) {
        final int n = FileTransferEvent.controlFlag;
        for (final FileTransferListener listener : this.listeners) {
            event.accept(listener);
            if (n != 0) {
                break;
            }
        }
    }

    /**
     * Asks the compression service about the bytes still to transfer, for example a 5000-byte file
     * at offset 3000 is judged on 2000 bytes. It costs one infoAbout call of its own.
     */
    private boolean shouldCompress(String remoteFile, long downloadOffset) throws Exception {
        final PathInfo info = this.fileService.infoAbout(remoteFile);
        return this.compressionService.shouldCompress(info.name, info.size - downloadOffset);
    }

    private boolean shouldCompress(String remoteFileName) throws Exception {
        return this.shouldCompress(remoteFileName, 0L);
    }

    /**
     * The old handler is removed first, so the check below only finds another PrintStreamHandler
     * on the same stream if one was added elsewhere, and no second handler is then attached.
     */
    private void attachDebugHandler() {
        this.detachDebugHandler();
        if (!this.hasDebugHandler()) {
            this.logHandler = new PrintStreamHandler(this.debugStream, new SimpleFormatter());
            final Level level = this.logger.getLevel();
            this.logHandler.setLevel(level != null ? level : Level.OFF);
            this.logger.addHandler(this.logHandler);
        }
    }

    /**
     * The handler is closed before removal; the field keeps pointing at the closed handler until
     * attachDebugHandler replaces it.
     */
    private void detachDebugHandler() {
        if (this.logHandler != null) {
            this.logHandler.close();
            this.logger.removeHandler(this.logHandler);
        }
    }

    /**
     * While controlFlag is zero, scans every handler for a PrintStreamHandler whose stream is this
     * debugStream, comparing by identity. When the flag is nonzero, it answers from the first
     * handler's type alone.
     */
    private boolean hasDebugHandler() {
        final int n = FileTransferEvent.controlFlag;
        for (final Handler handler : this.logger.getHandlers()) {
            final boolean isStreamHandler = handler instanceof PrintStreamHandler;
            if (n != 0) {
                return isStreamHandler;
            }
            if (isStreamHandler && ((PrintStreamHandler)handler).getStream() == this.debugStream) {
                return true;
            }
        }
        return false;
    }

    static {
        // Sets the shared constants once per class load; MESSAGES is filled by index and the
        // constructors read MESSAGES[3] for the default logger name.
        final String[] messages = new String[5];
        CURRENT_DIR = "{0,choice,0#d|1#-}{2,choice,0#r|1#-}{3,choice,0#w|1#-} {4} {5,date,yyyy-MM-dd HH:mm} {1}\n";
        PATH_FORMAT = "%s/%s";
        messages[0] = "Local directory does not exist or is not a directory";
        messages[1] = ".*";
        messages[2] = "%s is not a directory";
        messages[3] = RestFileTransfer.class.getName();
        messages[4] = "TLS";
        MESSAGES = messages;
        DEFAULT_TIMEOUT = TimeInterval.ofSeconds(10L);
        DEFAULT_LOCAL_DIR = new File("");
        DEFAULT_COMPRESSION_SERVICE = new CompressionDecisionService.NullService();
        FILTER_FACTORY = new FilterFactory2();
        DIR_OPERATION_TIMEOUT = TimeInterval.ofMinutes(10L);
        DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
        DEFAULT_SSL_PARAMETERS = SSLParameters.defaultParameters();
    }

    // Stored strings are masked with a five-value rotating XOR key.
    private static String decode(String encoded) {
        // Each character is XORed with the key for its index modulo 5, and the result is interned,
        // so equal decoded texts share one String instance.
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0: {
                    key = 37;
                    break;
                }
                case 1: {
                    key = 126;
                    break;
                }
                case 2: {
                    key = 125;
                    break;
                }
                case 3: {
                    key = 4;
                    break;
                }
                default: {
                    key = 24;
                    break;
                }
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Receives cumulative byte counts from the service and turns each one into a progress event;
     * used only when compression is off, because then the service sees the real byte counts.
     */
    private class TransferProgressListener implements RestFileService.TransferListener {
        private final String remoteFileName;
        private final String remoteDir;
        private final String localPath;
        private final int direction;
        private final long localFileSize;
        private final long fileSize;

        public TransferProgressListener(String remoteFileName, String remoteDir, String localPath, int direction, long localFileSize, long fileSize) {
            this.remoteFileName = remoteFileName;
            this.remoteDir = remoteDir;
            this.localPath = localPath;
            this.direction = direction;
            this.localFileSize = localFileSize;
            this.fileSize = fileSize;
        }

        @Override
        public void onTransferFileProgress(long totalBytesSent) {
            // totalBytesSent is cumulative, so adding the start offset gives the absolute
            // position. For example, a resume at 400 with 150 bytes sent reports 400 + 150 = 550.
            RestFileTransfer.this.fireEvent(new FileTransferProgressEvent(RestFileTransfer.this, this.remoteFileName, this.remoteDir, this.localPath, this.direction, this.localFileSize + totalBytesSent, 0L, this.fileSize));
        }
    }

    /**
     * Counts bytes passing to the wrapped stream and fires download progress events (direction 1)
     * at most once per threshold of bytes, plus a final one when the count reaches fileSize.
     */
    private class ProgressOutputStream extends OutputStream {
        private final OutputStream wrapped;
        private final String remoteFileName;
        private final String remoteDir;
        private final String localPath;
        private final long localFileSize;
        private final long fileSize;
        private final long threshold;
        private long progress;
        private long lastProgress;

        private ProgressOutputStream(OutputStream wrapped, String remoteFileName, String remoteDir, String localPath, long localFileSize, long fileSize, long threshold) {
            this.wrapped = wrapped;
            this.remoteFileName = remoteFileName;
            this.remoteDir = remoteDir;
            this.localPath = localPath;
            this.localFileSize = localFileSize;
            this.fileSize = fileSize;
            this.threshold = threshold;
        }

        @Override
        public void write(int b) throws IOException {
            this.wrapped.write(b);
            ++this.progress;
            this.maybeReport();
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            this.wrapped.write(b, off, len);
            this.progress += len;
            this.maybeReport();
        }

        @Override
        public void flush() throws IOException {
            this.wrapped.flush();
        }

        @Override
        public void close() throws IOException {
            this.wrapped.close();
        }

        private void maybeReport() {
            if (this.isReportDue()) {
                this.reportProgress();
            }
        }

        private boolean isReportDue() {
            // Reports once more than threshold bytes have passed since the last report, or once
            // the count equals fileSize. With threshold 0x19000 and a 300000-byte file, reports
            // come after each stretch of more than 102400 bytes and again at exactly 300000. A
            // stream that ends at a different count gets no final report.
            return this.progress - this.lastProgress > this.threshold || this.progress == this.fileSize;
        }

        private void reportProgress() {
            this.lastProgress = this.progress;
            RestFileTransfer.this.fireEvent(new FileTransferProgressEvent(RestFileTransfer.this, this.remoteFileName, this.remoteDir, this.localPath, 1, this.localFileSize + this.progress, 0L, this.fileSize));
        }
    }

    /**
     * Counts bytes read from the wrapped stream, including skipped ones, and fires upload progress
     * events (direction 0) once more than threshold bytes have passed since the last report; mark
     * and reset are forwarded but the counter is not rewound.
     */
    private class ProgressInputStream extends InputStream {
        private final InputStream wrapped;
        private final String remoteFileName;
        private final String remoteDir;
        private final String localPath;
        private final long localFileSize;
        private final long fileSize;
        private final long threshold;
        private long progress;
        private long lastProgress;

        private ProgressInputStream(InputStream wrapped, String remoteFileName, String remoteDir, String localPath, long localFileSize, long fileSize, long threshold) {
            this.wrapped = wrapped;
            this.remoteFileName = remoteFileName;
            this.remoteDir = remoteDir;
            this.localPath = localPath;
            this.localFileSize = localFileSize;
            this.fileSize = fileSize;
            this.threshold = threshold;
        }

        @Override
        public int read() throws IOException {
            final int b = this.wrapped.read();
            if (b != -1) {
                ++this.progress;
                this.maybeReport();
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            final int nBytes = this.wrapped.read(b, off, len);
            if (nBytes != -1) {
                this.progress += nBytes;
                this.maybeReport();
            }
            return nBytes;
        }

        @Override
        public long skip(long n) throws IOException {
            final long nBytes = this.wrapped.skip(n);
            // Skipped bytes count as progress, because they move the stream position just as reads
            // do.
            if (nBytes != -1L) {
                this.progress += nBytes;
                this.maybeReport();
            }
            return nBytes;
        }

        @Override
        public int available() throws IOException {
            return this.wrapped.available();
        }

        @Override
        public void close() throws IOException {
            this.wrapped.close();
        }

        @Override
        public void mark(int readLimit) {
            this.wrapped.mark(readLimit);
        }

        @Override
        public void reset() throws IOException {
            this.wrapped.reset();
        }

        @Override
        public boolean markSupported() {
            return this.wrapped.markSupported();
        }

        private void maybeReport() {
            if (this.isReportDue()) {
                this.reportProgress();
            }
        }

        private boolean isReportDue() {
            // Unlike ProgressOutputStream, this has no end-of-file case, so the last stretch of up
            // to threshold bytes produces no event.
            return this.progress - this.lastProgress > this.threshold;
        }

        private void reportProgress() {
            this.lastProgress = this.progress;
            RestFileTransfer.this.fireEvent(new FileTransferProgressEvent(RestFileTransfer.this, this.remoteFileName, this.remoteDir, this.localPath, 0, this.localFileSize + this.progress, 0L, this.fileSize));
        }
    }
}
