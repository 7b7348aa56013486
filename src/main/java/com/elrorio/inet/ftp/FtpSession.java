/*
 * Drives an FTP session through a commons-net FTPClient that open() builds from the settings
 * fields; login() then authenticates and sets the data-connection mode, and commands reach the
 * client through client(), which can reconnect when connectBeforeCommand is set. Listings are
 * fetched as raw lines and parsed by the session's FtpFileParser, or MLSDParser for machine
 * listings, then filtered by whole-name regex. Every upload and download goes through send or
 * receive, which set the file type and restart offset in prepareTransfer, copy blocks while
 * reporting progress, and then call completePendingCommand to read the final reply. Registered
 * listeners hear about commands, replies and each finished operation, and a volatile interrupted
 * flag lets another thread stop a running copy until reset() clears it.
 */
package com.elrorio.inet.ftp;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFileEntryParser;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileEntryParserImpl;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.parser.FTPFileEntryParserFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * FTP client session (RFC 959) over the commons-net client, the part shared by plain FTP and FTPS.
 * Transfer modes: 0 auto (binary), 1 ASCII, 2 binary.
 */
public class FtpSession {

    /**
     * Replaced by every open(); stays null until the first one, which is why isConnected and check
     * test it.
     */
    protected FTPClient client;
    /**
     * Copy-on-write, so listeners can be added while a protocol callback is iterating the list.
     */
    private final List<FtpErrorListener> listeners = new CopyOnWriteArrayList<FtpErrorListener>();
    private String hostname;
    private String username;
    private String password;
    private int port;
    /**
     * Base directory for relative local names in localFile, mupload and getLocalDirListing.
     */
    private File localDir = new File("");
    private FtpFileParser parser = new FtpFileParser();
    private TimeZone timezone = TimeZone.getDefault();
    /**
     * Transfer type code: 1 sends TYPE A, any other value TYPE I (see prepareTransfer); it starts
     * as 2.
     */
    private int mode = 2;
    /**
     * Applied at login, and at once by setPassive while connected.
     */
    private boolean passive = true;
    /**
     * Milliseconds; zero or less leaves the client's own timeouts untouched in open().
     */
    private int timeout;
    /**
     * Used both as the client's buffer size and as copy's buffer length; copy falls back to 8192
     * when it is not positive.
     */
    private int blockTransferSize = 8192;
    private boolean compression;
    private boolean debug;
    private PrintStream debugStream = System.out;
    private boolean preserveUploadTimestamp;
    private boolean preserveDownloadTimestamp;
    /**
     * When set, a failed SIZE in getFilesize throws instead of falling back to a listing.
     */
    private boolean errorOnSizeCommand;
    /**
     * Checked by setNATAddress and passed to the client after connecting, as the address to
     * announce in active mode.
     */
    private String natAddress;
    private String proxyType;
    private String proxyHost;
    private int proxyPort;
    private String proxyUsername;
    private String proxyPassword;
    private boolean useEPSV;
    private boolean useEPRT;
    private boolean autoDetectIpv6;
    private String wireEncoding;
    /**
     * When set, client() connects and logs in again instead of throwing while disconnected.
     */
    private boolean connectBeforeCommand;
    /**
     * Volatile because interrupt() may come from another thread while copy runs; it stays set
     * until reset().
     */
    private volatile boolean interrupted;
    /**
     * Remote name of the copy in progress, or null between copies; abortTransfer reads it from
     * other threads.
     */
    private volatile String currentTransfer;

    /**
     * Only stores the details; nothing is contacted until connect().
     */
    public FtpSession(String hostname, String username, String password, int port) {
        this.hostname = hostname;
        this.username = username;
        this.password = password;
        this.port = port;
    }

    /**
     * Called by every open(); a subclass can override it to supply a different FTPClient.
     */
    protected FTPClient createClient() {
        return new FTPClient();
    }

    public void addFtpListener(FtpErrorListener listener) {
        listeners.add(listener);
    }

    /**
     * If login fails, the connection made by open() is left connected.
     */
    public void connect() throws FtpException {
        open();
        login();
    }

    protected void open() throws FtpException {
        // The settings below are read here, so changes to them made after connecting apply only to
        // the next open().
        client = createClient();
        // A pass-through parser makes listFiles keep every line untouched in getRawListing, so the
        // session's own parsers read the text.
        client.setParserFactory(new FTPFileEntryParserFactory() {
            public FTPFileEntryParser createFileEntryParser(String key) {
                return new RawListingParser();
            }

            public FTPFileEntryParser createFileEntryParser(FTPClientConfig config) {
                return new RawListingParser();
            }
        });
        client.setBufferSize(blockTransferSize);
        if (timeout > 0) {
            client.setDefaultTimeout(timeout);
            client.setConnectTimeout(timeout);
            client.setDataTimeout(java.time.Duration.ofMillis(timeout));
        }
        // A null or empty encoding keeps the client's default control encoding.
        if (wireEncoding != null && wireEncoding.length() > 0) {
            client.setControlEncoding(wireEncoding);
        }
        // Any proxyType other than HTTP in any case, including null, gives a SOCKS proxy.
        if (proxyHost != null) {
            Proxy.Type type = "HTTP".equalsIgnoreCase(proxyType) ? Proxy.Type.HTTP : Proxy.Type.SOCKS;
            client.setProxy(new Proxy(type, new InetSocketAddress(proxyHost, proxyPort)));
        }
        client.addProtocolCommandListener(new ProtocolCommandListener() {
            public void protocolCommandSent(ProtocolCommandEvent event) {
                String command = event.getMessage().trim();
                // Passwords in PASS and SITE PSWD are masked before the line reaches the debug
                // stream or any listener.
                if (command.startsWith("PASS ")) {
                    command = "PASS ****";
                } else if (command.startsWith("SITE PSWD ")) {
                    command = "SITE PSWD ****";
                }
                debug(command);
                for (FtpErrorListener listener : listeners) {
                    listener.commandSent(new FtpCommandEvent(FtpSession.this, command));
                }
            }

            public void protocolReplyReceived(ProtocolCommandEvent event) {
                debug(event.getMessage().trim());
                for (FtpErrorListener listener : listeners) {
                    listener.responseReceived(new FtpResponseEvent(FtpSession.this, event.getMessage().trim()));
                }
            }
        });
        try {
            client.connect(hostname, port);
            // A greeting that is not 2xx, for example 421, closes the socket and throws with the
            // server's reply text.
            if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
                String reply = client.getReplyString();
                client.disconnect();
                throw new FtpException(reply.trim());
            }
            if (natAddress != null) {
                client.setActiveExternalIPAddress(natAddress);
            }
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        // Listeners hear of the connection only after the greeting was accepted.
        for (FtpErrorListener listener : listeners) {
            listener.connected(new FtpConnectedEvent(this, hostname));
        }
    }

    public void login() throws FtpException {
        try {
            // check turns a refused login into an FtpException carrying the server's reply.
            check(client().login(username, password));
            // Runs before the data-connection mode is set, so a subclass can issue commands
            // straight after authentication.
            afterLogin();
            if (passive) {
                client.enterLocalPassiveMode();
            } else {
                client.enterLocalActiveMode();
            }
            client.setUseEPSVwithIPv4(useEPSV);
            // Compression is only switched on here; turning it off later does not reset the mode
            // of a session already logged in.
            if (compression) {
                client.setFileTransferMode(FTP.DEFLATE_TRANSFER_MODE);
            }
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    protected void afterLogin() throws IOException, FtpException {
    }

    /**
     * Returns quietly when never opened or already closed; a failed QUIT is ignored so the socket
     * is still closed, and listeners are told only when closing succeeds.
     */
    public void disconnect() throws FtpException {
        if (client == null || !client.isConnected()) {
            return;
        }
        try {
            client.logout();
        } catch (IOException ignored) {
        }
        try {
            client.disconnect();
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        for (FtpErrorListener listener : listeners) {
            listener.disconnected(new FtpDisconnectedEvent(this, hostname));
        }
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public void issueCommand(String command) throws FtpException {
        try {
            // Reply codes of 400 and above, such as 550, become an FtpException with the reply
            // text; 1xx to 3xx replies pass.
            if (client().sendCommand(command) >= 400) {
                throw new FtpException(client.getReplyString().trim());
            }
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public void changePassword(String oldPassword, String newPassword) throws FtpException {
        issueCommand("SITE PSWD " + oldPassword + " " + newPassword);
        // Stored only after the server accepted the change, so a reconnect through client() logs
        // in with the new password.
        password = newPassword;
    }

    public boolean isFeatureSupported(String feature) throws FtpException {
        try {
            return client().hasFeature(feature);
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    // Directories

    public String getDir() throws FtpException {
        try {
            // PWD returning null, for example after a refused reply, is turned into an
            // FtpException.
            String dir = client().printWorkingDirectory();
            check(dir != null);
            return dir;
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public void setDir(String dir) throws FtpException {
        try {
            check(client().changeWorkingDirectory(dir));
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        // Listeners receive the directory that PWD reports afterwards, so a relative argument such
        // as ".." arrives resolved.
        String current = getDir();
        for (FtpErrorListener listener : listeners) {
            listener.changeDir(new FtpChangeDirEvent(this, current));
        }
    }

    public void setDirUp() throws FtpException {
        setDir("..");
    }

    public void makeDir(String dir) throws FtpException {
        try {
            check(client().makeDirectory(dir));
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        // The event carries the working directory, not the path of the new directory.
        String current = getDir();
        for (FtpErrorListener listener : listeners) {
            listener.createDir(new FtpCreateDirEvent(this, dir, current));
        }
    }

    /**
     * Probes each prefix by changing into it, creates it only when that fails, and then changes
     * back, so the working directory ends where it began; for "a/b" it tries "a" and then "a/b". A
     * leading "/" keeps the prefixes absolute.
     */
    public void makeDirRecursive(String path) throws FtpException {
        String current = getDir();
        try {
            StringBuilder prefix = new StringBuilder(path.startsWith("/") ? "/" : "");
            for (String element : path.split("/")) {
                // Empty pieces from a leading, doubled or trailing slash are skipped.
                if (element.length() == 0) {
                    continue;
                }
                prefix.append(element);
                if (!client.changeWorkingDirectory(prefix.toString())) {
                    makeDir(prefix.toString());
                }
                // Returning to the start lets the next relative prefix resolve from the same
                // place.
                client.changeWorkingDirectory(current);
                prefix.append('/');
            }
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public File makeLocalDir(String dir) {
        // Relative names resolve under localDir, and missing parent directories are created too.
        File file = localFile(dir);
        file.mkdirs();
        return file;
    }

    public void deleteFile(String file) throws FtpException {
        try {
            check(client().deleteFile(file));
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        String current = getDir();
        for (FtpErrorListener listener : listeners) {
            listener.deleteFile(new FtpDeleteFileEvent(this, file, current));
        }
    }

    public void deleteDir(String dir) throws FtpException {
        try {
            check(client().removeDirectory(dir));
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        String current = getDir();
        for (FtpErrorListener listener : listeners) {
            listener.deleteDir(new FtpDeleteDirEvent(this, dir, current));
        }
    }

    public void deleteDir(String dir, boolean recursive) throws FtpException {
        if (recursive) {
            // list() leaves out "." and "..", which would otherwise make this recursion loop
            // forever; contents go first because the server must remove an empty directory.
            for (FtpFile file : list(dir)) {
                String path = dir + '/' + file.getFilename();
                if (file.isDirectory()) {
                    deleteDir(path, true);
                } else {
                    deleteFile(path);
                }
            }
        }
        deleteDir(dir);
    }

    public void renameFile(String oldName, String newName) throws FtpException {
        try {
            check(client().rename(oldName, newName));
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        String current = getDir();
        for (FtpErrorListener listener : listeners) {
            listener.renameFile(new FtpRenameFileEvent(this, oldName, newName, current));
        }
    }

    public void mdelete(String regex) throws FtpException {
        // Names must match the whole regex under String.matches, so ".*\\.tmp" works, while
        // "*.tmp" is not a valid pattern and throws; matching directories are removed together
        // with their contents.
        for (FtpFile file : filter(list(null), regex)) {
            if (file.isDirectory()) {
                deleteDir(file.getFilename(), true);
            } else {
                deleteFile(file.getFilename());
            }
        }
    }

    // Listings

    public Enumeration getDirListing() throws FtpException {
        // The Vector is a snapshot, so the enumeration does not change if the server's directory
        // does.
        return new Vector<FtpFile>(list(null)).elements();
    }

    public Enumeration getDirListing(String arguments) throws FtpException {
        return new Vector<FtpFile>(list(arguments)).elements();
    }

    public Enumeration getDirListingRegex(String regex) throws FtpException {
        return new Vector<FtpFile>(filter(list(null), regex)).elements();
    }

    public String getDirListingAsString() throws FtpException {
        // ".*" matches every name, so this returns each line the parser accepts.
        return getDirListingRegexAsString(".*");
    }

    public String getDirListingRegexAsString(String regex) throws FtpException {
        // Returns the original listing lines, each ended by a newline, for entries the parser
        // accepts whose whole name matches; unlike list, "." and ".." are kept.
        StringBuilder listing = new StringBuilder();
        for (String line : rawListing(null)) {
            FtpFile file = parser.parse(line);
            if (file != null && file.getFilename().matches(regex)) {
                listing.append(line).append('\n');
            }
        }
        return listing.toString();
    }

    public Enumeration getMachineDirListing(String dir) throws FtpException {
        return getMachineDirListing(dir, ".*");
    }

    public Enumeration getMachineDirListing(String dir, String regex) throws FtpException {
        try {
            // An empty dir lists the working directory with MLSD; entries go through MLSDParser
            // rather than the configurable parser, and unparsed ones are dropped.
            FTPFile[] entries = dir.length() == 0 ? client().mlistDir() : client().mlistDir(dir);
            check(entries != null);
            List<FtpFile> files = new ArrayList<FtpFile>();
            MLSDParser machineParser = new MLSDParser();
            for (FTPFile entry : entries) {
                FtpFile file = machineParser.parse(entry.getRawListing());
                if (file != null) {
                    files.add(file);
                }
            }
            return new Vector<FtpFile>(filter(files, regex)).elements();
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public Enumeration getNameListing() throws FtpException {
        return getNameListing(null);
    }

    public Enumeration getNameListing(String pattern) throws FtpException {
        try {
            // A null pattern sends NLST without an argument, listing the working directory.
            String[] names = pattern == null ? client().listNames() : client().listNames(pattern);
            check(names != null);
            return new Vector<String>(Arrays.asList(names)).elements();
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public Enumeration getLocalDirListing() {
        // File.listFiles gives null for a missing or unreadable directory; that case yields an
        // empty enumeration.
        File[] files = localDir.listFiles();
        return new Vector<File>(files == null ? new ArrayList<File>() : Arrays.asList(files)).elements();
    }

    /**
     * Walks depth-first and returns only files, as dir/name paths; for dir "in" holding a.txt and
     * sub/b.txt the result is "in/a.txt" and then "in/sub/b.txt".
     */
    public Vector getRemoteFileList(String dir) throws FtpException {
        Vector<String> paths = new Vector<String>();
        for (FtpFile file : list(dir)) {
            String path = dir + '/' + file.getFilename();
            if (file.isDirectory()) {
                paths.addAll(getRemoteFileList(path));
            } else {
                paths.add(path);
            }
        }
        return paths;
    }

    public int getRecursiveDirectoryFileCount(String dir) {
        try {
            return getRemoteFileList(dir).size();
        } catch (FtpException e) {
            // A failure anywhere in the walk gives 0 rather than a partial count.
            return 0;
        }
    }

    /**
     * Errors end only the listing where they happen: sizes summed so far are kept, and a
     * subdirectory that fails to list adds 0.
     */
    public long getRecursiveDirectorySize(String dir) {
        long size = 0;
        try {
            for (FtpFile file : list(dir)) {
                size += file.isDirectory() ? getRecursiveDirectorySize(dir + '/' + file.getFilename()) : file.getFilesize();
            }
        } catch (FtpException ignored) {
        }
        return size;
    }

    private List<String> rawListing(String arguments) throws FtpException {
        try {
            FTPFile[] entries = arguments == null ? client().listFiles() : client().listFiles(arguments);
            // A final LIST reply that is not 2xx throws with the server's text.
            check(FTPReply.isPositiveCompletion(client.getReplyCode()));
            List<String> lines = new ArrayList<String>();
            for (FTPFile entry : entries) {
                lines.add(entry.getRawListing());
            }
            for (FtpErrorListener listener : listeners) {
                listener.listing(new FtpListingEvent(this, arguments));
            }
            return lines;
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    private List<FtpFile> list(String arguments) throws FtpException {
        List<FtpFile> files = new ArrayList<FtpFile>();
        for (String line : rawListing(arguments)) {
            FtpFile file = parser.parse(line);
            // A null parse result marks a line the parser does not recognise; "." and ".." are
            // dropped so recursive walks don't revisit a directory.
            if (file != null && !file.getFilename().equals(".") && !file.getFilename().equals("..")) {
                files.add(file);
            }
        }
        return files;
    }

    private List<FtpFile> filter(List<FtpFile> files, String regex) {
        List<FtpFile> matching = new ArrayList<FtpFile>();
        for (FtpFile file : files) {
            // Whole-name match under String.matches, not a substring search.
            if (file.getFilename().matches(regex)) {
                matching.add(file);
            }
        }
        return matching;
    }

    // File attributes

    public long getFilesize(String remoteFile) throws FtpException {
        try {
            // SIZE comes first; when the client returns null and errorOnSizeCommand is off, the
            // size is taken from a LIST of the file, which must yield exactly one entry, so a
            // directory with two entries fails.
            String size = client().getSize(remoteFile);
            if (size != null) {
                return Long.parseLong(size.trim());
            }
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        if (errorOnSizeCommand) {
            throw new FtpException(client.getReplyString().trim());
        }
        List<FtpFile> files = list(remoteFile);
        check(files.size() == 1);
        return files.get(0).getFilesize();
    }

    public Date getFileTimestamp(String remoteFile) throws FtpException {
        try {
            String time = client().getModificationTime(remoteFile);
            check(time != null);
            // The last space-separated word of the MDTM answer is read as yyyyMMddHHmmss in GMT; a
            // parse error becomes an FtpException, and one from check passes through unchanged.
            return timeFormat().parse(time.substring(time.lastIndexOf(' ') + 1));
        } catch (Exception e) {
            throw e instanceof FtpException ? (FtpException) e : new FtpException(e.getMessage(), e);
        }
    }

    public void setFileTimestamp(String remoteFile, Date timestamp) throws FtpException {
        setFileModificationTime(remoteFile, timestamp);
    }

    public void setFileModificationTime(String remoteFile, Date timestamp) throws FtpException {
        try {
            // The timestamp is sent in the same GMT yyyyMMddHHmmss form that getFileTimestamp
            // reads.
            check(client().setModificationTime(remoteFile, timeFormat().format(timestamp)));
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public String getRemoteFileChecksum(String remoteFile) throws FtpException {
        try {
            check(FTPReply.isPositiveCompletion(client().sendCommand("MD5", remoteFile)));
            String reply = client.getReplyString().trim();
            return reply.substring(reply.lastIndexOf(' ') + 1);
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public String getLocalChecksum(File localFile) throws FtpException {
        try (InputStream in = new FileInputStream(localFile)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            // Two uppercase hex digits per byte, so byte 0x0a becomes "0A"; checksum compares
            // ignoring case, so a lowercase server digest still matches.
            for (byte b : digest.digest()) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public boolean checksum(File localFile, String remoteFile) throws FtpException {
        return getLocalChecksum(localFile).equalsIgnoreCase(getRemoteFileChecksum(remoteFile));
    }

    // Downloads

    public void download(OutputStream out, String remoteFile) throws FtpException {
        // Starts at offset 0, and events carry an empty local path because there is no local file.
        receive(remoteFile, 0, out, "");
    }

    public File download(String remoteFile) throws FtpException {
        // The local name is the text after the last '/', resolved under localDir: "pub/x.zip"
        // lands in localDir/x.zip.
        return download(remoteFile, name(remoteFile));
    }

    public File download(String remoteFile, String localFile) throws FtpException {
        return resumeDownload(remoteFile, localFile, 0);
    }

    public void resumeDownload(String remoteFile, long from) throws FtpException {
        resumeDownload(remoteFile, name(remoteFile), from);
    }

    public File resumeDownload(String remoteFile, String localFile, long from) throws FtpException {
        File file = localFile(localFile);
        // the local file is opened (and cut to the offset) once the server sends the file, at its first write or flush
        try (OutputStream out = new OutputStream() {
                private RandomAccessFile target;

                private RandomAccessFile target() throws IOException {
                    if (target == null) {
                        target = new RandomAccessFile(file, "rw");
                        // Cutting to the offset drops any local bytes past it, so no old tail
                        // follows the resumed data; with an offset of 0 the file is emptied.
                        target.setLength(from);
                        target.seek(from);
                    }
                    return target;
                }

                public void write(int b) throws IOException {
                    target().write(b);
                }

                public void write(byte[] b, int off, int len) throws IOException {
                    target().write(b, off, len);
                }

                public void flush() throws IOException {
                    // Only forces the open; because copy always flushes at the end, an empty
                    // remote file still creates or empties the local one.
                    target();
                }

                public void close() throws IOException {
                    if (target != null) {
                        target.close();
                    }
                }
            }) {
            receive(remoteFile, from, out, file.getAbsolutePath());
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        if (preserveDownloadTimestamp) {
            // Runs only after a successful transfer; if MDTM then fails, it throws although the
            // file is already written.
            file.setLastModified(getFileTimestamp(remoteFile).getTime());
        }
        return file;
    }

    public void mdownload(Enumeration remoteFiles) throws FtpException {
        while (remoteFiles.hasMoreElements()) {
            // Each element's toString is used as a remote path; the first failure stops the rest.
            download(remoteFiles.nextElement().toString());
        }
    }

    public void mdownload(String regex) throws FtpException {
        for (FtpFile file : filter(list(null), regex)) {
            // Matching directories are skipped; only files are fetched, into localDir.
            if (!file.isDirectory()) {
                download(file.getFilename());
            }
        }
    }

    public void downloadDir(String remoteDir) throws FtpException {
        downloadDir(remoteDir, mode, true);
    }

    public void downloadDir(String remoteDir, int mode, boolean subdirs) throws FtpException {
        // The local target is named after the last element of remoteDir and placed under localDir.
        downloadDir(remoteDir, localFile(name(remoteDir)), mode, subdirs);
    }

    /**
     * Transfers run one after another on this session, which keeps within any limit of concurrent transfers.
     */
    public void downloadDir(String remoteDir, int mode, boolean subdirs, int maxConcurrentTransfers) throws FtpException {
        downloadDir(remoteDir, mode, subdirs);
    }

    private void downloadDir(String remoteDir, File localDir, int mode, boolean subdirs) throws FtpException {
        localDir.mkdirs();
        int previousMode = this.mode;
        // The session mode is swapped for this walk and restored in finally, even when a transfer
        // fails.
        this.mode = mode;
        try {
            for (FtpFile file : list(remoteDir)) {
                String path = remoteDir + '/' + file.getFilename();
                File local = new File(localDir, file.getFilename());
                // A name containing a separator, such as "x/y", would resolve into a deeper
                // directory, so it is skipped.
                if (!localDir.equals(local.getParentFile())) {
                    continue;
                }
                if (!file.isDirectory()) {
                    download(path, local.getAbsolutePath());
                } else if (subdirs) {
                    downloadDir(path, local, mode, true);
                }
            }
        } finally {
            this.mode = previousMode;
        }
    }

    protected InputStream openInputStream(String remoteFile, long offset) throws FtpException {
        try {
            // prepareTransfer sets the file type and restart offset for the RETR issued next.
            prepareTransfer(offset);
            InputStream in = client.retrieveFileStream(remoteFile);
            check(in != null);
            // The caller must close this stream before running other commands on the session,
            // since close reads the transfer's pending final reply.
            return new FilterInputStream(in) {
                public void close() throws IOException {
                    super.close();
                    client.completePendingCommand();
                }
            };
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    protected OutputStream openOutputStream(String remoteFile, long offset, boolean append) throws FtpException {
        try {
            // An append ignores the offset: APPE writes at the server's end of file, so the
            // restart offset is 0.
            prepareTransfer(append ? 0 : offset);
            OutputStream out = append ? client.appendFileStream(remoteFile) : client.storeFileStream(remoteFile);
            check(out != null);
            return new FilterOutputStream(out) {
                // Writes the whole array at once; FilterOutputStream's own array write would go
                // byte by byte.
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }

                public void close() throws IOException {
                    super.close();
                    client.completePendingCommand();
                }
            };
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    // Uploads

    public void upload(byte[] data, String remoteFile) throws FtpException {
        upload(data, remoteFile, false);
    }

    public void upload(byte[] data, String remoteFile, boolean append) throws FtpException {
        // The array length serves as the total in progress events, and the local path is empty.
        send(new ByteArrayInputStream(data), remoteFile, 0, append, "", data.length);
    }

    public void upload(File localFile) throws FtpException {
        upload(localFile, localFile.getName());
    }

    /**
     * @param resume whether only the part of the local file beyond the remote file's size is sent, appended
     */
    public void upload(File localFile, boolean resume) throws FtpException {
        upload(localFile, localFile.getName(), resume);
    }

    public void upload(String remoteFile, File localFile) throws FtpException {
        upload(localFile, remoteFile);
    }

    public void upload(File localFile, String remoteFile) throws FtpException {
        resumeUpload(localFile, remoteFile, 0);
    }

    public void upload(File localFile, String remoteFile, boolean resume) throws FtpException {
        // With resume, the remote size sets the start, and any failure to get it counts as 0, so a
        // missing remote file is sent whole; local 10000 bytes against remote 4000 skips 4000 and
        // appends the remaining 6000.
        resumeUpload(localFile, remoteFile, resume ? remoteSizeOrZero(remoteFile) : 0);
    }

    public void upload(String localFile) throws FtpException {
        upload(localFile(localFile));
    }

    public void upload(String localFile, boolean resume) throws FtpException {
        upload(localFile(localFile), resume);
    }

    public void upload(String localFile, String remoteFile) throws FtpException {
        upload(localFile(localFile), remoteFile);
    }

    public void upload(String localFile, String remoteFile, boolean resume) throws FtpException {
        upload(localFile(localFile), remoteFile, resume);
    }

    public void resumeUpload(File localFile, long from) throws FtpException {
        resumeUpload(localFile, localFile.getName(), from);
    }

    public void resumeUpload(String localFile, long from) throws FtpException {
        resumeUpload(localFile(localFile), from);
    }

    public void resumeUpload(File localFile, String remoteFile, long from) throws FtpException {
        try (InputStream in = new FileInputStream(localFile)) {
            in.skip(from);
            // A positive offset switches to APPE, so the remote file must already be exactly that
            // long; the offset only shifts progress positions.
            send(in, remoteFile, from, from > 0, localFile.getAbsolutePath(), localFile.length());
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        if (preserveUploadTimestamp) {
            // Applied after a successful upload, through MFMT in GMT.
            setFileModificationTime(remoteFile, new Date(localFile.lastModified()));
        }
    }

    public void mupload(Enumeration localFiles) throws FtpException {
        while (localFiles.hasMoreElements()) {
            Object file = localFiles.nextElement();
            // Elements may be File objects or anything whose toString is a local name.
            upload(file instanceof File ? (File) file : localFile(file.toString()));
        }
    }

    public void mupload(String regex) throws FtpException {
        File[] files = localDir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            // Only regular files directly in localDir are considered, matched on their whole name.
            if (file.isFile() && file.getName().matches(regex)) {
                upload(file);
            }
        }
    }

    public String uploadUnique(String localFile) throws FtpException {
        return uploadUnique(localFile(localFile));
    }

    public String uploadUnique(File localFile) throws FtpException {
        try (InputStream in = new FileInputStream(localFile)) {
            return uploadUnique(in, localFile.getName());
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public String uploadUnique(InputStream in, String remoteFile) throws FtpException {
        try {
            prepareTransfer(0);
            OutputStream out = client.storeUniqueFileStream(remoteFile);
            check(out != null);
            // The preliminary reply is kept now because completePendingCommand replaces it; the
            // server's chosen name follows "FILE:" in that text.
            String reply = client.getReplyString().trim();
            boolean completed;
            try {
                copy(in, out, remoteFile, "", 0, -1, 0);
            } finally {
                out.close();
                // Runs even when copy fails, so the data connection is closed and the final reply
                // read.
                completed = client.completePendingCommand();
            }
            check(completed);
            int file = reply.indexOf("FILE:");
            // Without the "FILE:" marker, the requested name is returned.
            return file >= 0 ? reply.substring(file + 5).trim() : remoteFile;
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public void uploadDir(File localDir) throws FtpException {
        uploadDir(localDir, localDir.getName());
    }

    public void uploadDir(File localDir, String remoteDir) throws FtpException {
        uploadDir(localDir, mode, true, remoteDir);
    }

    public void uploadDir(File localDir, int mode, boolean recursive, String remoteDir) throws FtpException {
        File[] files = localDir.listFiles();
        // A missing or unreadable local directory fails before anything is created on the server.
        check(files != null);
        // Ensures remoteDir and its parents exist, leaving the working directory unchanged.
        makeDirRecursive(remoteDir);
        int previousMode = this.mode;
        this.mode = mode;
        try {
            for (File file : files) {
                String path = remoteDir + '/' + file.getName();
                if (file.isFile()) {
                    upload(file, path);
                } else if (recursive) {
                    uploadDir(file, mode, true, path);
                }
            }
        } finally {
            this.mode = previousMode;
        }
    }

    /**
     * Transfers run one after another on this session, which keeps within any limit of concurrent transfers.
     */
    public void uploadDir(File localDir, int mode, boolean recursive, String remoteDir, int maxConcurrentTransfers) throws FtpException {
        uploadDir(localDir, mode, recursive, remoteDir);
    }

    private void prepareTransfer(long offset) throws IOException, FtpException {
        // Mode 1 selects TYPE A; 0 (auto) and 2 both select TYPE I.
        check(client().setFileType(mode == 1 ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE));
        // commons-net sends REST before the next transfer command only when this offset is
        // positive, and then resets it.
        client.setRestartOffset(offset);
    }

    private void receive(String remoteFile, long from, OutputStream out, String localPath) throws FtpException {
        long total = -1;
        try {
            // The size is fetched only for progress totals; if it fails, -1 stands for unknown.
            total = getFilesize(remoteFile);
        } catch (FtpException ignored) {
        }
        try {
            prepareTransfer(from);
            InputStream in = client.retrieveFileStream(remoteFile);
            check(in != null);
            long started = System.currentTimeMillis();
            long bytes;
            try {
                bytes = copy(in, out, remoteFile, localPath, 1, total, from);
            } finally {
                in.close();
                // After an interruption the failed final reply is tolerated, so the FtpException
                // thrown by copy is the one that propagates.
                if (!client.completePendingCommand() && !interrupted) {
                    check(false);
                }
            }
            // PWD after the transfer supplies the directory in the download event.
            String dir = getDir();
            for (FtpErrorListener listener : listeners) {
                listener.download(new FtpDownloadEvent(this, remoteFile, dir, localPath, bytes, System.currentTimeMillis() - started));
            }
        } catch (IOException e) {
            // Listeners are told of the failure with direction 1 (download), then the exception is
            // rethrown.
            error(remoteFile, localPath, 1);
            throw new FtpException(e.getMessage(), e);
        } catch (FtpException e) {
            error(remoteFile, localPath, 1);
            throw e;
        }
    }

    private void send(InputStream in, String remoteFile, long from, boolean append, String localPath, long total) throws FtpException {
        try {
            // No restart offset even when resuming, because the resumed case uses APPE.
            prepareTransfer(0);
            OutputStream out = append ? client.appendFileStream(remoteFile) : client.storeFileStream(remoteFile);
            check(out != null);
            long started = System.currentTimeMillis();
            long bytes;
            try {
                bytes = copy(in, out, remoteFile, localPath, 0, total, from);
            } finally {
                out.close();
                if (!client.completePendingCommand() && !interrupted) {
                    check(false);
                }
            }
            String dir = getDir();
            for (FtpErrorListener listener : listeners) {
                listener.upload(new FtpUploadEvent(this, remoteFile, dir, localPath, bytes, System.currentTimeMillis() - started));
            }
        } catch (IOException e) {
            // Direction 0 marks an upload in error events.
            error(remoteFile, localPath, 0);
            throw new FtpException(e.getMessage(), e);
        } catch (FtpException e) {
            error(remoteFile, localPath, 0);
            throw e;
        }
    }

    /**
     * Loops until read returns -1, reporting each block; with 8192-byte blocks and from 4000, the
     * first event reports read 8192 and position 12192.
     */
    private long copy(InputStream in, OutputStream out, String remoteFile, String localPath, int direction, long total, long from) throws IOException, FtpException {
        currentTransfer = remoteFile;
        byte[] buffer = new byte[blockTransferSize > 0 ? blockTransferSize : 8192];
        long count = 0;
        try {
            for (int read; (read = in.read(buffer)) > 0; ) {
                // Checked after each read and before writing, so the block just read is dropped
                // and ABOR is sent.
                if (interrupted) {
                    client.abort();
                    throw new FtpException("Transfer interrupted: " + remoteFile);
                }
                out.write(buffer, 0, read);
                count += read;
                for (FtpErrorListener listener : listeners) {
                    listener.progress(new FtpProgressEvent(this, remoteFile, remoteFile, localPath, direction, read, from + count, total));
                }
            }
            out.flush();
            return count;
        } finally {
            // Cleared even on failure, so abortTransfer never matches a finished copy.
            currentTransfer = null;
        }
    }

    private void error(String remoteFile, String localPath, int direction) {
        for (FtpErrorListener listener : listeners) {
            listener.error(new FtpErrorEvent(this, remoteFile, null, localPath, direction));
        }
    }

    private long remoteSizeOrZero(String remoteFile) {
        try {
            return getFilesize(remoteFile);
        } catch (FtpException e) {
            return 0;
        }
    }

    private File localFile(String name) {
        // Absolute names are kept; others resolve under localDir.
        File file = new File(name);
        return file.isAbsolute() ? file : new File(localDir, name);
    }

    private static String name(String path) {
        // A path without '/' is returned whole (lastIndexOf gives -1, plus 1 is 0), and one ending
        // in '/' gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private SimpleDateFormat timeFormat() {
        // A fresh instance each call, as SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    protected FTPClient client() throws FtpException {
        // With connectBeforeCommand set, this runs a full open and login, so a dropped session is
        // restored before the command.
        if (!isConnected()) {
            if (!connectBeforeCommand) {
                throw new FtpException("Not connected to " + hostname);
            }
            connect();
        }
        return client;
    }

    protected void check(boolean success) throws FtpException {
        if (!success) {
            // The message is the last reply text, or "Not connected" when no client was ever
            // created.
            throw new FtpException(client == null ? "Not connected" : client.getReplyString().trim());
        }
    }

    private void debug(String line) {
        if (debug && debugStream != null) {
            debugStream.println(line);
        }
    }

    // Interruption

    public void interrupt() {
        // Sticky: any copy that reads data fails until reset() is called, and failed final replies
        // are tolerated meanwhile.
        interrupted = true;
    }

    public boolean interrupted() {
        return interrupted;
    }

    public void reset() {
        interrupted = false;
    }

    public void abortDownloadThreads() {
        // The flag is shared, so this also stops uploads; abortUploadThreads does the same.
        interrupt();
    }

    public void abortUploadThreads() {
        interrupt();
    }

    public void abortDownloadThread(String remoteFile) {
        abortTransfer(remoteFile);
    }

    public void abortUploadThread(String file) {
        abortTransfer(file);
    }

    private void abortTransfer(String file) {
        String current = currentTransfer;
        // Matches by full path or by last name element, so a running "pub/a.zip" is stopped by
        // "a.zip" or "in/a.zip"; as the flag is session-wide, later transfers fail too until
        // reset().
        if (current != null && (current.equals(file) || name(current).equals(name(file)))) {
            interrupt();
        }
    }

    // Settings

    public FtpFileParser getFtpFileParser() {
        return parser;
    }

    public void setFtpFileParser(FtpFileParser parser) {
        this.parser = parser;
    }

    public void setTimezone(TimeZone timezone) {
        this.timezone = timezone;
        // Applies to the parser held now; a parser set later keeps its own zone.
        parser.setTimeZone(timezone);
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        // Host, port and credentials are read by open() and login(), so changes take effect at the
        // next connect.
        this.hostname = hostname;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public File getLocalDir() {
        return localDir;
    }

    public void setLocalDir(File localDir) {
        this.localDir = localDir;
    }

    public int getMode() {
        return mode;
    }

    public void setAscii() throws FtpException {
        // Only records the mode; TYPE is sent by prepareTransfer at the next transfer.
        mode = 1;
    }

    public void setBinary() throws FtpException {
        mode = 2;
    }

    protected void setMode(int mode) {
        this.mode = mode;
    }

    public boolean getPassive() {
        return passive;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
        // While connected the new mode applies at once; otherwise login applies it.
        if (isConnected()) {
            if (passive) {
                client.enterLocalPassiveMode();
            } else {
                client.enterLocalActiveMode();
            }
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getBlockTransferSize() {
        return blockTransferSize;
    }

    public void setBlockTransferSize(int blockTransferSize) {
        // copy uses the new size at once, while the client's buffer changes only at the next
        // open().
        this.blockTransferSize = blockTransferSize;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public PrintStream getDebugStream() {
        return debugStream;
    }

    public void setDebugStream(PrintStream debugStream) {
        this.debugStream = debugStream;
    }

    public void setPreserveUploadTimestamp(boolean preserve) {
        preserveUploadTimestamp = preserve;
    }

    public void setPreserveDownloadTimestamp(boolean preserve) {
        preserveDownloadTimestamp = preserve;
    }

    public boolean getErrorOnSizeCommand() {
        return errorOnSizeCommand;
    }

    public void setErrorOnSizeCommand(boolean errorOnSizeCommand) {
        this.errorOnSizeCommand = errorOnSizeCommand;
    }

    public void setNATAddress(String address) throws FtpException {
        try {
            // Resolving the name first makes an unknown host fail here instead of at the next
            // open().
            InetAddress.getByName(address);
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        natAddress = address;
    }

    public void setProxyType(String proxyType) {
        this.proxyType = proxyType;
    }

    public void setProxyHost(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    public void setProxyAuthentication(String username, String password) {
        proxyUsername = username;
        proxyPassword = password;
    }

    public void clearProxySettings() {
        // The proxy port is kept, but without a host open() sets no proxy.
        proxyType = null;
        proxyHost = null;
        proxyUsername = null;
        proxyPassword = null;
    }

    public boolean getUseEPSV() {
        return useEPSV;
    }

    public void setUseEPSV(boolean useEPSV) {
        // Passed to the client at the next login.
        this.useEPSV = useEPSV;
    }

    public boolean getUseEPRT() {
        return useEPRT;
    }

    public void setUseEPRT(boolean useEPRT) {
        this.useEPRT = useEPRT;
    }

    public boolean getAutoDetectIpv6() {
        return autoDetectIpv6;
    }

    public void setAutoDetectIpv6(boolean autoDetectIpv6) {
        this.autoDetectIpv6 = autoDetectIpv6;
    }

    public String getWireEncoding() {
        return wireEncoding;
    }

    public void setWireEncoding(String wireEncoding) {
        this.wireEncoding = wireEncoding;
    }

    public void setConnectBeforeCommand(boolean connectBeforeCommand) {
        this.connectBeforeCommand = connectBeforeCommand;
    }

    /**
     * Keeps each listing line as sent, so that the session's own parsers read it.
     */
    private static class RawListingParser extends FTPFileEntryParserImpl {

        /**
         * Never returns null, so every line, headers included, reaches the session's parser, which
         * decides what to drop.
         */
        public FTPFile parseFTPEntry(String line) {
            FTPFile file = new FTPFile();
            file.setRawListing(line);
            return file;
        }
    }
}
