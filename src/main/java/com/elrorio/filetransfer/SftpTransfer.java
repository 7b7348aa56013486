/*
 * Implements file transfer over SFTP. connect opens an SSH connection, starts an sftp subsystem
 * session and tries a version-4 client, falling back to a version-3 client on a fresh session; the
 * server's canonical form of the starting directory becomes dir. Remote names not starting with a
 * slash are resolved against dir, and local names against localDir. File uploads and downloads go
 * through getInputStream or getOutputStream over a random-access remote file and are pumped by
 * copy; the volatile interrupted flag, checked on each read, write and directory entry, cancels
 * work until reset clears it. Connects, disconnects, directory and file changes and finished
 * transfers are announced to each listener through the event's accept.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFile;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.SftpFile;
import com.elrorio.inet.sftp.SftpRandomAccessFile;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.v3.SftpClient3;
import com.elrorio.inet.sftp.v4.SftpClient4;
import com.elrorio.inet.sftp.v4.SftpRandomAccessFile2;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;
import com.elrorio.inet.ssh.Ssh;
import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.connection.ConnectionConfiguration;
import com.elrorio.inet.ssh.connection.channels.SessionClient;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A file transfer over SFTP: version 4 where the server speaks it, else version 3.
 */
public class SftpTransfer implements FileTransfer {

    /**
     * Packet size passed, with the timeout, to every session that openSftpSession opens.
     */
    private static final int PACKET_SIZE = 32768;
    /**
     * SFTP status codes that exists reports as a missing file instead of throwing; any other
     * status becomes a FileTransferException.
     */
    private static final int SSH_FX_NO_SUCH_FILE = 2;
    private static final int SSH_FX_NO_SUCH_PATH = 10;
    /**
     * Octal 0644 permission mask handed to every random-access handle that open creates.
     */
    private static final JAcl.Mask FILE_PERMISSIONS = new JAcl.Mask(0644);

    /**
     * Copy-on-write so raiseEvent can iterate while other threads add or remove listeners; each
     * instance, including one made by copy, holds its own set, so later additions or removals are
     * not shared.
     */
    private final Set<FileTransferListener> listeners;
    private String hostname;
    private int port = 22;
    private String username;
    private String password;
    /**
     * Cast to int for opening the SSH connection and passed unchanged to each session open; copy
     * carries it over.
     */
    private long timeout = 60000;
    /**
     * Set to 1 by setAscii, 0 by setAuto(true), and 2 by setAuto(false) or setBinary; starts at 2.
     */
    private int mode = 2;
    /**
     * Buffer length copy uses for every transfer; copy raises values below 1 to 1. The copy()
     * method does not carry it over.
     */
    private int blockTransferSize = SftpRandomAccessFile.BLOCK_SIZE;
    private boolean debug;
    private PrintStream debugStream = System.out;
    /**
     * Base for relative local names in localFile and makeLocalDir; downloadDir points it elsewhere
     * while recursing and then restores it.
     */
    private File localDir = new File("");
    private boolean preserveUploadTimestamp;
    private boolean preserveDownloadTimestamp;
    /**
     * Volatile so an interrupt called from another thread is seen by running stream loops; it
     * stays true until reset.
     */
    private volatile boolean interrupted;
    /**
     * Both connection and client are null before connect and after disconnect; client() and
     * isConnected rely on client being null then.
     */
    private ConnectionClient connection;
    private SftpClient3 client;
    /**
     * Absolute remote working directory as returned by the server's realPath; remotePath joins
     * relative names onto it.
     */
    private String dir;

    public SftpTransfer(String hostname, String username, String password, Set<FileTransferListener> listeners) {
        this.hostname = hostname;
        this.username = username;
        this.password = password;
        // Takes a copy of the given set, so the caller's set and this instance's listeners change
        // independently afterwards.
        this.listeners = new CopyOnWriteArraySet<FileTransferListener>(listeners);
    }

    public SftpTransfer(String hostname, String username, String password) {
        // Starts with no listeners.
        this(hostname, username, password, Collections.<FileTransferListener>emptySet());
    }

    //--- Settings ----------------------------------------
    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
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

    public int getMode() {
        return mode;
    }

    public void setAscii() {
        mode = 1;
    }

    public void setAuto(boolean isAuto) {
        mode = isAuto ? 0 : 2;
    }

    public void setBinary() {
        mode = 2;
    }

    public boolean getPassive() {
        // SFTP traffic runs over the SSH connection, so this class always reports passive, and
        // setPassive ignores its argument.
        return true;
    }

    public void setPassive(boolean passive) {
    }

    public int getBlockTransferSize() {
        return blockTransferSize;
    }

    public void setBlockTransferSize(int bytes) {
        blockTransferSize = bytes;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public PrintStream getDebugStream() {
        return debugStream;
    }

    public void setDebugStream(PrintStream stream) {
        debugStream = stream;
    }

    public void setProxyHost(String proxyHost, int proxyPort) {
        // Both proxy setters throw and clearProxySettings does nothing, because this class opens
        // its connection without any proxy.
        throw new UnsupportedOperationException("SFTP connects without a proxy");
    }

    public void setProxyAuthentication(String proxyUser, String proxyPassword) {
        throw new UnsupportedOperationException("SFTP connects without a proxy");
    }

    public void clearProxySettings() {
    }

    public Object getImplementation() {
        // The live SftpClient4 or SftpClient3, or null while disconnected.
        return client;
    }

    public void addFileTransferListener(FileTransferListener listener) {
        Checks.checkNotNull(listener);
        listeners.add(listener);
    }

    public void removeFileTransferListener(FileTransferListener listener) {
        listeners.remove(listener);
    }

    public void setPreserveFileUploadTimestamp(boolean preserveFileUploadTimestamp) {
        preserveUploadTimestamp = preserveFileUploadTimestamp;
    }

    public void setPreserveFileDownloadTimestamp(boolean preserveFileDownloadTimestamp) {
        preserveDownloadTimestamp = preserveFileDownloadTimestamp;
    }

    //--- Local Files -------------------------------------
    public File getLocalDir() {
        return localDir;
    }

    public void setLocalDir(File dir) {
        localDir = dir;
    }

    public Enumeration getLocalDirListing() {
        File[] files = localDir.listFiles();
        // listFiles returns null when localDir is not a directory or cannot be read; that case
        // yields an empty enumeration instead of a NullPointerException.
        return new Vector<File>(Arrays.asList(files == null ? new File[0] : files)).elements();
    }

    public File makeLocalDir(String dirPath) {
        File dir = localFile(dirPath);
        // mkdirs also creates missing parents; its result is not checked, so the same File comes
        // back whether it was created or already existed.
        dir.mkdirs();
        return dir;
    }

    //--- Session -----------------------------------------
    public void connect() throws FileTransferException {
        try {
            // The connection is stored before any session opens, so a later failure in this method
            // can be cleaned up by disconnect.
            connection = Ssh.openConnection(new SshParameters(hostname, port, username, password), (int) timeout,
                    new ConnectionConfiguration());
            SessionClient session = openSftpSession();
            // The first session goes to the version-4 client. If that throws SftpException, the
            // session is closed and a new one is opened for the version-3 client, so client ends
            // up as whichever version could be constructed.
            try {
                client = new SftpClient4(session, new SftpConfiguration());
            } catch (SftpException e) {
                session.close();
                client = new SftpClient3(openSftpSession(), new SftpConfiguration());
            }
            // realPath of "." turns the server's starting directory into an absolute path, onto
            // which every relative remote name is later joined.
            dir = client.realPath(".");
            debug("connected to " + hostname + ':' + port + ", SFTP version " + client.getVersion());
            // The connected event fires only after dir is set, so listeners can already issue
            // relative operations.
            raiseEvent(new FileTransferConnectedEvent(this, hostname));
        } catch (IOException e) {
            // Any IOException, including one from the fallback, closes the connection through
            // disconnect before rethrowing; once the connection was opened, this raises a
            // disconnected event without a prior connected one.
            disconnect();
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public void disconnect() {
        // A second call finds connection null and does nothing, so only one disconnected event is
        // raised.
        if (connection != null) {
            connection.close();
            connection = null;
            client = null;
            raiseEvent(new FileTransferDisconnectedEvent(this, hostname));
        }
    }

    public boolean isConnected() {
        // client and connection are set and cleared together, so connection is non-null whenever
        // client is; a connection whose isClosed reports true also reads as disconnected.
        return client != null && !connection.isClosed();
    }

    /**
     * Carries host, credentials, port, timeout, local directory, debug settings and listeners, but
     * not the session, remote dir, mode, block size, timestamp flags or interrupt state; the copy
     * must connect on its own.
     */
    public FileTransfer copy() {
        SftpTransfer copy = new SftpTransfer(hostname, username, password, listeners);
        copy.setPort(port);
        copy.setTimeout(timeout);
        copy.setLocalDir(localDir);
        copy.setDebugStream(debugStream);
        copy.setDebug(debug);
        return copy;
    }

    public void interrupt() {
        // Sets the shared flag only: open streams fail on their next read or write, and directory
        // loops stop before their next entry. Only reset clears it, so later transfers on this
        // instance fail as well.
        interrupted = true;
    }

    public boolean interrupted() {
        return interrupted;
    }

    public void reset() {
        interrupted = false;
    }

    /**
     * Every abort variant sets the one instance-wide flag, so aborting a single named file cancels
     * every transfer on this instance.
     */
    public void abortUploadThreads() {
        interrupt();
    }

    public void abortDownloadThreads() {
        interrupt();
    }

    public void abortUploadThread(String remoteFileName) {
        interrupt();
    }

    public void abortDownloadThread(String remoteFileName) {
        interrupt();
    }

    //--- Remote Directories ------------------------------
    public String getDir() {
        return dir;
    }

    public void setDir(String newDir) throws FileTransferException {
        try {
            // client() is evaluated before its argument, so an unconnected call fails with Not
            // connected; realPath resolves dot segments, so with dir /home/u, ".." is sent as
            // /home/u/.. and comes back as /home.
            String path = client().realPath(remotePath(newDir));
            // A path that is not a directory is rejected, and dir is left unchanged.
            if (!((SftpFile) client.getFile(path)).isDirectory()) {
                throw new FileTransferException(path + " is not a directory");
            }
            dir = path;
            raiseEvent(new FileTransferChangeDirEvent(this, dir));
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public void setDirUp() throws FileTransferException {
        setDir("..");
    }

    public Enumeration getDirListing(String wildcard) throws FileTransferException {
        return getDirListing(dir, wildcard);
    }

    public Enumeration getDirListing() throws FileTransferException {
        // The wildcard is a Java regular expression, so .* matches every name.
        return getDirListing(".*");
    }

    public Enumeration getDirListing(String remoteDir, String wildcard) throws FileTransferException {
        Vector<FileTransferRemoteFile> files = new Vector<FileTransferRemoteFile>();
        for (FileTransferRemoteFile file : getRemoteFiles(remoteDir)) {
            // String.matches tests the whole name against a regex, not a glob: .*\.txt matches
            // text files, while *.txt throws PatternSyntaxException.
            if (file.getFilename().matches(wildcard)) {
                files.add(file);
            }
        }
        return files.elements();
    }

    public String getDirListingAsString(String wildcard) throws FileTransferException {
        StringBuilder listing = new StringBuilder();
        for (Object entry : Collections.list(getDirListing(wildcard))) {
            FileTransferRemoteFile file = (FileTransferRemoteFile) entry;
            // One line per entry: d or -, the size right-aligned in 12 columns, the date as
            // year-month-day then time (%<tT reuses the same date argument), the name, and the
            // platform line separator; a null date prints as null.
            listing.append(String.format("%s %12d %tF %<tT %s%n", file.isDirectory() ? "d" : "-", file.getFilesize(),
                    file.getFileDate(), file.getFilename()));
        }
        return listing.toString();
    }

    public String getDirListingAsString() throws FileTransferException {
        return getDirListingAsString(".*");
    }

    public Enumeration getNameListing(String wildcard) throws FileTransferException {
        Vector<String> names = new Vector<String>();
        for (Object entry : Collections.list(getDirListing(wildcard))) {
            names.add(((FileTransferRemoteFile) entry).getFilename());
        }
        return names.elements();
    }

    public Enumeration getNameListing() throws FileTransferException {
        return getNameListing(".*");
    }

    public Vector getRemoteFileList(String remoteDir) throws FileTransferException {
        return getRemoteFiles(remoteDir);
    }

    public long getRecursiveDirectorySize(String pathName) throws FileTransferException {
        long size = 0;
        for (FileTransferRemoteFile file : getRemoteFiles(pathName)) {
            // Depth-first sum; each subdirectory is listed again by an absolute path built from
            // the resolved parent and its name. Directories add only their contents, never a size
            // of their own.
            size += file.isDirectory() ? getRecursiveDirectorySize(join(remotePath(pathName), file.getFilename()))
                    : file.getFilesize();
        }
        return size;
    }

    public int getRecursiveDirectoryFileCount(String pathName) throws FileTransferException {
        int count = 0;
        for (FileTransferRemoteFile file : getRemoteFiles(pathName)) {
            // Counts files only; a directory adds the count of its contents, so a tree of empty
            // directories counts 0.
            count += file.isDirectory() ? getRecursiveDirectoryFileCount(join(remotePath(pathName), file.getFilename())) : 1;
        }
        return count;
    }

    public void makeDir(String fileName) throws FileTransferException {
        try {
            client().mkdir(remotePath(fileName), newAttributes());
            // The event carries the name as given, together with the current remote dir.
            raiseEvent(new FileTransferCreateDirEvent(this, fileName, dir));
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public void makeDirRecursive(String fileName) throws FileTransferException {
        String path = remotePath(fileName);
        // Walks every prefix ending before a slash, starting at index 1 so the root alone is never
        // tried: /a/b/c gives /a, /a/b, and then /a/b/c once indexOf returns -1. The prefixes are
        // absolute, so remotePath passes them through unchanged.
        for (int i = path.indexOf('/', 1); ; i = path.indexOf('/', i + 1)) {
            String part = i < 0 ? path : path.substring(0, i);
            if (!exists(part)) {
                makeDir(part);
            }
            // i < 0 means the whole path was just handled, which ends the loop.
            if (i < 0) {
                return;
            }
        }
    }

    public void deleteDir(String remoteDir) throws FileTransferException {
        deleteDir(remoteDir, false);
    }

    public void deleteDir(String remoteDir, boolean force) throws FileTransferException {
        String path = remotePath(remoteDir);
        try {
            // With force, listed children are removed depth-first, files through deleteFile and
            // directories by recursion, before rmdir is sent for this directory.
            if (force) {
                for (FileTransferRemoteFile file : getRemoteFiles(path)) {
                    if (file.isDirectory()) {
                        deleteDir(join(path, file.getFilename()), true);
                    } else {
                        deleteFile(join(path, file.getFilename()));
                    }
                }
            }
            // Without force, rmdir is sent directly, and a server refusal comes back as
            // FileTransferException.
            client().rmdir(path);
            // The event carries the caller's name for the directory and the current dir.
            raiseEvent(new FileTransferDeleteDirEvent(this, remoteDir, dir));
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    //--- Remote Files ------------------------------------
    public long getFilesize(String remoteFileName) throws FileTransferException {
        Long size = stat(remoteFileName).getSize();
        // A missing size attribute is reported as 0, not as an error.
        return size == null ? 0 : size.longValue();
    }

    public Date getFileTimestamp(String remoteFileName) throws FileTransferException {
        Long time = stat(remoteFileName).getModifyTime();
        // SFTP times are seconds since the epoch, so they are multiplied by 1000 for Date; the
        // result is null when the server sent none.
        return time == null ? null : new Date(time.longValue() * 1000);
    }

    public void setFileTimestamp(String remoteFileName, Date fileTimestamp) throws FileTransferException {
        // Sets access and modification time to the same whole second; the division truncates
        // milliseconds, so 1500 ms becomes 1.
        setTimes(remoteFileName, fileTimestamp.getTime() / 1000, fileTimestamp.getTime() / 1000);
    }

    public void setFileModificationTime(String path, Date flmTime) throws FileTransferException {
        // Stats first to keep the current access time; setTimes falls back to the new modification
        // time when the server reported none.
        setTimes(path, stat(path).getAccessTime(), flmTime.getTime() / 1000);
    }

    public boolean sameChecksum(File file, String remoteFileName) throws FileTransferException {
        try {
            // Hashes both full contents with MD5 and compares the digests. The remote side is read
            // through getInputStream, so an interrupt makes it fail; any exception, including a
            // missing MD5 provider, is passed to FileTransferException.wrap.
            MessageDigest remote = MessageDigest.getInstance("MD5");
            MessageDigest local = MessageDigest.getInstance("MD5");
            InputStream in = getInputStream(remoteFileName, 0);
            try {
                digest(in, remote);
            } finally {
                in.close();
            }
            in = new FileInputStream(file);
            try {
                digest(in, local);
            } finally {
                in.close();
            }
            return MessageDigest.isEqual(remote.digest(), local.digest());
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void renameFile(String oldName, String newName) throws FileTransferException {
        try {
            client().rename(remotePath(oldName), remotePath(newName));
            raiseEvent(new FileTransferRenameFileEvent(this, oldName, newName, dir));
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public void deleteFile(String remoteFileName) throws FileTransferException {
        try {
            client().remove(remotePath(remoteFileName));
            raiseEvent(new FileTransferDeleteFileEvent(this, remoteFileName, dir));
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public boolean exists(String remoteFileName) throws FileTransferException {
        try {
            // Existence is tested with stat: status 2 or 10 means absent, any other failure is
            // thrown, and an unconnected call throws instead of answering false.
            client().stat(remotePath(remoteFileName));
            return true;
        } catch (SftpException e) {
            if (e.getStatus() == SSH_FX_NO_SUCH_FILE || e.getStatus() == SSH_FX_NO_SUCH_PATH) {
                return false;
            }
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public void mdelete(String wildcard) throws FileTransferException {
        for (Object entry : Collections.list(getDirListing(wildcard))) {
            FileTransferRemoteFile file = (FileTransferRemoteFile) entry;
            // Deletes only plain files in dir whose names fully match the regex; directories are
            // left in place.
            if (!file.isDirectory()) {
                deleteFile(file.getFilename());
            }
        }
    }

    //--- Downloads ---------------------------------------
    public void download(OutputStream out, String remoteFileName) throws FileTransferException {
        InputStream in = getInputStream(remoteFileName, 0);
        try {
            // The caller's stream is written to but not closed; only the remote input is closed.
            copy(in, out);
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public File download(String remoteFileName) throws FileTransferException {
        return download(remoteFileName.substring(remoteFileName.lastIndexOf('/') + 1), remoteFileName);
    }

    public File download(String localFileName, String remoteFileName) throws FileTransferException {
        return download(localFile(localFileName), remoteFileName, 0);
    }

    public void resumeDownload(String remoteFileName, long localFileSize) throws FileTransferException {
        resumeDownload(remoteFileName.substring(remoteFileName.lastIndexOf('/') + 1), remoteFileName, localFileSize);
    }

    public void resumeDownload(String localFileName, String remoteFileName, long localFileSize) throws FileTransferException {
        // localFileSize becomes the offset: remote reading starts there, and the local file is
        // opened for append when the offset is above 0.
        download(localFile(localFileName), remoteFileName, localFileSize);
    }

    public void downloadDir(String remoteDir) throws FileTransferException {
        downloadDir(remoteDir, 1, preserveDownloadTimestamp);
    }

    public void downloadDir(String remoteDir, int numberOfThreads, boolean preserveRemoteDateTime) throws FileTransferException {
        downloadDir(remoteDir, numberOfThreads, preserveRemoteDateTime, blockTransferSize);
    }

    public void downloadDir(String remoteDir, int numberOfThreads, boolean preserveRemoteDateTime, int bufferSize) throws FileTransferException {
        String path = remotePath(remoteDir);
        // The local directory is named after the last remote segment and created under localDir,
        // so /data/logs becomes localDir/logs.
        File target = makeLocalDir(path.substring(path.lastIndexOf('/') + 1));
        for (FileTransferRemoteFile file : getRemoteFiles(path)) {
            // Checked once per entry, so an interrupt stops the walk before the next file; files
            // already fetched stay.
            if (interrupted) {
                return;
            }
            // Only entries whose local file sits directly inside target are fetched; an empty
            // name, or one containing a path separator, would resolve elsewhere and is skipped.
            if (!target.equals(new File(target, file.getFilename()).getParentFile())) {
                continue;
            }
            String remote = join(path, file.getFilename());
            if (file.isDirectory()) {
                // The recursion creates its subdirectory through makeLocalDir, which reads
                // localDir, so localDir points at target for the call and is restored in finally
                // even when the call fails.
                File saved = localDir;
                localDir = target;
                try {
                    downloadDir(remote, numberOfThreads, preserveRemoteDateTime, bufferSize);
                } finally {
                    localDir = saved;
                }
            } else {
                // Offset 0 means every file is fetched whole, replacing any existing local copy.
                File local = download(new File(target, file.getFilename()), remote, 0);
                // Uses the listing date; when preserveDownloadTimestamp is also set, download has
                // already set a time from a fresh stat.
                if (preserveRemoteDateTime && file.getFileDate() != null) {
                    local.setLastModified(file.getFileDate().getTime());
                }
            }
        }
    }

    public void mdownload(Enumeration fileNames) throws FileTransferException {
        for (Object fileName : Collections.list(fileNames)) {
            // Each name goes through download(String), so the file lands in localDir under its
            // last path segment.
            download((String) fileName);
        }
    }

    public void mdownload(String wildcard) throws FileTransferException {
        for (Object entry : Collections.list(getDirListing(wildcard))) {
            FileTransferRemoteFile file = (FileTransferRemoteFile) entry;
            // Fetches the plain files in dir that match the regex; directories are skipped.
            if (!file.isDirectory()) {
                download(file.getFilename());
            }
        }
    }

    //--- Uploads -----------------------------------------
    public void upload(byte[] data, String remoteFileName) throws FileTransferException {
        upload(data, remoteFileName, false);
    }

    public void upload(byte[] data, String remoteFileName, boolean resume) throws FileTransferException {
        upload(new java.io.ByteArrayInputStream(data), data.length, remoteFileName, resume);
    }

    public void upload(File localFile) throws FileTransferException {
        upload(localFile, localFile.getName(), false);
    }

    public void upload(File localFile, boolean resume) throws FileTransferException {
        upload(localFile, localFile.getName(), resume);
    }

    public void upload(String suffix, File localFile) throws FileTransferException {
        // Uploads under the name plus the suffix, then renames the file to its plain name, so the
        // final name appears only once the upload has finished: report.csv with .part is sent as
        // report.csv.part first.
        upload(localFile, localFile.getName() + suffix);
        renameFile(localFile.getName() + suffix, localFile.getName());
    }

    public void upload(File localFile, String remoteFileName) throws FileTransferException {
        upload(localFile, remoteFileName, false);
    }

    public void upload(File file, String remoteFileName, boolean resume) throws FileTransferException {
        // resume maps to -1, which makes the private upload append the whole local file at the end
        // of the remote one; otherwise 0 writes from the start.
        upload(file, remoteFileName, resume ? -1 : 0);
    }

    public void upload(String localFileName) throws FileTransferException {
        upload(localFile(localFileName));
    }

    public void upload(String localFileName, boolean resume) throws FileTransferException {
        upload(localFile(localFileName), resume);
    }

    public void upload(String localFileName, String remoteFileName) throws FileTransferException {
        upload(localFile(localFileName), remoteFileName);
    }

    public void upload(String localFileName, String remoteFileName, boolean resume) throws FileTransferException {
        upload(localFile(localFileName), remoteFileName, resume);
    }

    public String uploadUnique(String localFileName) throws FileTransferException {
        return uploadUnique(localFile(localFileName));
    }

    public String uploadUnique(File file) throws FileTransferException {
        // Picks the first free name among the plain name, then name.1, name.2 and so on, uploads
        // the file under it and returns it.
        String name = uniqueName(file.getName());
        upload(file, name);
        return name;
    }

    public String uploadUnique(InputStream in, String fileName) throws FileTransferException {
        String name = uniqueName(fileName);
        upload(in, 0, name, false);
        return name;
    }

    public void resumeUpload(File localFile, String remoteFileName, long fileOffset) throws FileTransferException {
        // fileOffset is skipped in the local file and used as the remote write position; -1
        // appends instead.
        upload(localFile, remoteFileName, fileOffset);
    }

    public void resumeUpload(File localFile, long fileOffset) throws FileTransferException {
        resumeUpload(localFile, localFile.getName(), fileOffset);
    }

    public void resumeUpload(String localFileName, long fileOffset) throws FileTransferException {
        resumeUpload(localFile(localFileName), fileOffset);
    }

    public void uploadDir(File localDir) throws FileTransferException {
        uploadDir(localDir, localDir.getName());
    }

    public void uploadDir(File localDir, String remoteDir) throws FileTransferException {
        uploadDir(localDir, 1, preserveUploadTimestamp, remoteDir);
    }

    public void uploadDir(File localDir, int numberOfThreads, boolean preserveLocalDateTime, String remoteDir) throws FileTransferException {
        uploadDir(localDir, numberOfThreads, preserveLocalDateTime, remoteDir, blockTransferSize);
    }

    public void uploadDir(File localDir, int numberOfThreads, boolean preserveLocalDateTime, String remoteDir, int bufferSize) throws FileTransferException {
        String path = remotePath(remoteDir);
        // Only the top remote directory is created here, one level through makeDir, so its parent
        // must already exist.
        if (!exists(path)) {
            makeDir(path);
        }
        File[] files = localDir.listFiles();
        // A null from listFiles, as for a path that is not a directory, uploads nothing.
        for (File file : files == null ? new File[0] : files) {
            // Checked before each entry, so an interrupt leaves the remote tree partly uploaded.
            if (interrupted) {
                return;
            }
            if (file.isDirectory()) {
                uploadDir(file, numberOfThreads, preserveLocalDateTime, join(path, file.getName()), bufferSize);
            } else {
                upload(file, join(path, file.getName()));
                // Sets the remote modification time from the local file after the upload, keeping
                // the server's access time.
                if (preserveLocalDateTime) {
                    setFileModificationTime(join(path, file.getName()), new Date(file.lastModified()));
                }
            }
        }
    }

    public void mupload(Enumeration fileNames) throws FileTransferException {
        for (Object fileName : Collections.list(fileNames)) {
            // Each name is resolved under localDir and uploaded into dir under its own file name.
            upload((String) fileName);
        }
    }

    public void mupload(String wildcard) throws FileTransferException {
        for (Object entry : Collections.list(getLocalDirListing(wildcard))) {
            File file = (File) entry;
            if (!file.isDirectory()) {
                upload(file);
            }
        }
    }

    //--- Streams -----------------------------------------
    public InputStream getInputStream(String remoteFileName, long offset) throws FileTransferException {
        // Opened for reading and positioned at offset before any byte is read, so offset 0 reads
        // from the start.
        final SftpRandomAccessFile file = open(remoteFileName, JFileOpenFlags.READ);
        file.seek(offset);
        return new InputStream() {
            public int read() throws IOException {
                byte[] b = new byte[1];
                // Delegates to the array read and masks the byte to 0-255 so that a 0xFF byte is
                // not taken for the end marker: byte -1 becomes 255.
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                // Checked on each read, so an interrupt cancels a running download at its next
                // chunk, with the cancellation exception passed through IoUtils.wrap.
                if (interrupted) {
                    throw IoUtils.wrap(new TransferOperationCancelledException());
                }
                // A zero-length request returns 0 without a remote read, as the InputStream
                // contract requires.
                return len == 0 ? 0 : file.read(b, off, len);
            }

            // Closing releases the remote handle; callers in this class close it in finally.
            public void close() throws IOException {
                file.close();
            }
        };
    }

    public OutputStream getOutputStream(String remoteFileName, long offset, boolean append) throws FileTransferException {
        // Appending or a positive offset opens with a different flag set from a fresh write at
        // offset 0, which uses JFileOpenFlags.WRITE.
        final SftpRandomAccessFile file = open(remoteFileName, append || offset > 0
                ? new JFileOpenFlags(false, true, false, true, false, false) : JFileOpenFlags.WRITE);
        try {
            // Appending writes at the current remote length; otherwise writing starts at offset.
            file.seek(append ? file.length() : offset);
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        return new OutputStream() {
            public void write(int b) throws IOException {
                // Single bytes go through the array write, so the interrupt check applies to them
                // too.
                write(new byte[] { (byte) b }, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                // The same per-call interrupt check as reads, so an upload stops at its next
                // chunk.
                if (interrupted) {
                    throw IoUtils.wrap(new TransferOperationCancelledException());
                }
                file.write(b, off, len);
            }

            public void close() throws IOException {
                file.close();
            }
        };
    }

    //--- Private Methods ---------------------------------
    private SessionClient openSftpSession() throws IOException {
        // Each session gets the timeout and PACKET_SIZE and then starts the sftp subsystem;
        // connect calls this twice when the version-4 client fails.
        SessionClient session = connection.openSession(timeout, PACKET_SIZE);
        session.startSubsystem("sftp");
        return session;
    }

    private SftpClient3 client() throws FileTransferException {
        // Guards remote calls, so before connect or after disconnect the caller gets Not
        // connected.
        if (client == null) {
            throw new FileTransferException("Not connected");
        }
        return client;
    }

    private String remotePath(String name) {
        // Names starting with a slash are used as they are, and others are joined to dir: with dir
        // /home/u, x.txt becomes /home/u/x.txt.
        return name.startsWith("/") ? name : join(dir, name);
    }

    private static String join(String dir, String name) {
        // Avoids a double slash when dir already ends with one: / and x give /x.
        return dir.endsWith("/") ? dir + name : dir + '/' + name;
    }

    private File localFile(String name) {
        File file = new File(name);
        // Absolute local names are kept, and relative ones are placed under localDir.
        return file.isAbsolute() ? file : new File(localDir, name);
    }

    private SftpFileAttributes newAttributes() {
        // Version-4 clients get the version-4 attribute class, so the attributes match the
        // protocol in use.
        return client instanceof SftpClient4 ? new SftpFileAttributes2() : new SftpFileAttributes();
    }

    private SftpFileAttributes stat(String remoteFileName) throws FileTransferException {
        try {
            return client().stat(remotePath(remoteFileName));
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    private void setTimes(String remoteFileName, Long accessTime, long modifyTime) throws FileTransferException {
        SftpFileAttributes a = newAttributes();
        // A null access time falls back to the modification time, so both times are always sent.
        a.setAccessTime(accessTime == null ? Long.valueOf(modifyTime) : accessTime);
        a.setModifyTime(modifyTime);
        try {
            client().setStat(remotePath(remoteFileName), a);
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    private Vector<FileTransferRemoteFile> getRemoteFiles(String remoteDir) throws FileTransferException {
        Vector<FileTransferRemoteFile> files = new Vector<FileTransferRemoteFile>();
        try {
            for (JFile file : client().getFile(remotePath(remoteDir)).listFiles()) {
                SftpFileAttributes a = ((SftpFile) file).getAttributes();
                // Each listed entry becomes a FileTransferRemoteFile; the symlink flag compares
                // the attribute type with DomainConnectionSettings.SYMLINK, and the date stays
                // null when the server sent no modification time, which downloadDir checks before
                // preserving times.
                files.add(new FileTransferRemoteFile(file.getName(), null, file.isDirectory(),
                        a.getType() == com.elrorio.util.DomainConnectionSettings.SYMLINK, file.length(),
                        a.getModifyTime() == null ? null : new Date(file.lastModified()), true, true));
            }
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        return files;
    }

    private SftpRandomAccessFile open(String remoteFileName, JFileOpenFlags flags) throws FileTransferException {
        try {
            SftpFile file = (SftpFile) client().getFile(remotePath(remoteFileName));
            // The random-access class follows the client version, and every handle gets
            // FILE_PERMISSIONS.
            return client instanceof SftpClient4 ? new SftpRandomAccessFile2(file, flags, FILE_PERMISSIONS)
                    : new SftpRandomAccessFile(file, flags, FILE_PERMISSIONS);
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    private File download(File localFile, String remoteFileName, long offset) throws FileTransferException {
        long start = System.currentTimeMillis();
        // An offset above 0 resumes: remote reading starts at the offset and the local file is
        // opened for append, so with 1000 bytes already on disk, the remote bytes from 1000 on are
        // added.
        InputStream in = getInputStream(remoteFileName, offset);
        OutputStream out = null;
        try {
            out = new FileOutputStream(localFile, offset > 0);
            long size = copy(in, out);
            // Raised only after the copy succeeds, carrying the bytes copied, the elapsed
            // milliseconds and the interrupted flag at that moment.
            raiseEvent(new FileTransferDownloadEvent(this, remoteFileName, dir, localFile.getAbsolutePath(), size,
                    System.currentTimeMillis() - start, interrupted));
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        } finally {
            // Output is closed before input, on both success and failure.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
        if (preserveDownloadTimestamp) {
            // Runs after the streams are closed and costs a separate stat of the remote file.
            localFile.setLastModified(getFileTimestamp(remoteFileName).getTime());
        }
        return localFile;
    }

    /**
     * Uploads a local file; an offset of -1 appends it to the remote file, another resumes it from that offset.
     */
    private void upload(File localFile, String remoteFileName, long offset) throws FileTransferException {
        long start = System.currentTimeMillis();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(localFile);
            // A positive offset skips that many local bytes and also sets the remote write
            // position, and -1 skips nothing and appends: offset 500 sends the local bytes from
            // 500 on into remote position 500.
            in.skip(Math.max(offset, 0));
            out = getOutputStream(remoteFileName, Math.max(offset, 0), offset < 0);
            long size = copy(in, out);
            // Closed inside try so that a failing close is reported as FileTransferException
            // before the event is raised; out is then nulled so that finally does not close it
            // again.
            out.close();
            out = null;
            raiseEvent(new FileTransferUploadEvent(this, remoteFileName, dir, localFile.getAbsolutePath(), size,
                    System.currentTimeMillis() - start));
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
        if (preserveUploadTimestamp) {
            // Applied after the remote file is closed and the upload event is raised.
            setFileModificationTime(remoteFileName, new Date(localFile.lastModified()));
        }
    }

    private String uniqueName(String fileName) throws FileTransferException {
        String name = fileName;
        // Tries fileName, then fileName.1, fileName.2 and so on: if a.txt and a.txt.1 exist, the
        // result is a.txt.2.
        for (int i = 1; exists(name); i++) {
            name = fileName + '.' + i;
        }
        return name;
    }

    private long copy(InputStream in, OutputStream out) throws IOException {
        // At least one byte: a zero-length buffer would make read return 0, ending the loop at
        // once and copying nothing.
        byte[] buffer = new byte[Math.max(blockTransferSize, 1)];
        long total = 0;
        // Stops at -1, the end of the stream, and also on a read of 0.
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    private static void digest(InputStream in, MessageDigest digest) throws IOException {
        // Fixed 8192-byte buffer, independent of blockTransferSize.
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            digest.update(buffer, 0, read);
        }
    }

    private void debug(String message) {
        // Prints only when debug is set, to debugStream, which defaults to System.out.
        if (debug) {
            debugStream.println(message);
        }
    }

    private void raiseEvent(FileTransferEvent event) {
        // Runs on the caller's thread; accept calls the listener method matching the event's
        // class. An exception from a listener reaches the operation's caller and skips the
        // remaining listeners.
        for (FileTransferListener listener : listeners) {
            event.accept(listener);
        }
    }
}
