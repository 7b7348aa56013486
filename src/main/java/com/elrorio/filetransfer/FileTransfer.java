/*
 * Protocol-neutral contract for a remote file session. It covers connection and account settings,
 * transfer mode, local and remote directories, listings, file operations, uploads, downloads,
 * streams and interruption. Implementations supply most methods. The few defaults build on
 * abstract ones: listing another remote directory by changing into it and back, or uploading a
 * stream through getOutputStream. Directory operations in this package copy a session for each
 * worker, connect each copy, and interrupt sessions to cancel work.
 */
package com.elrorio.filetransfer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A client session to a remote file server, whatever the protocol.
 */
public interface FileTransfer {

    String getHostname();

    void setHostname(String hostname);

    int getPort();

    void setPort(int port);

    long getTimeout();

    void setTimeout(long timeout);

    /**
     * The server domain the account belongs to; protocols without domains have none.
     */
    default String getDomain() {
        return null;
    }

    /**
     * Discards the value by default, so getDomain still returns null afterwards unless both are
     * overridden.
     */
    default void setDomain(String domain) {
    }

    String getUsername();

    void setUsername(String username);

    String getPassword();

    void setPassword(String password);

    int getMode();

    void setAscii() throws FileTransferException;

    void setAuto(boolean isAuto) throws FileTransferException;

    void setBinary() throws FileTransferException;

    boolean getPassive();

    void setPassive(boolean passive);

    int getBlockTransferSize();

    /**
     * DirectoryOperation calls this on the session given to applyTo, before collecting files, when
     * a buffer size was set.
     */
    void setBlockTransferSize(int bytes);

    boolean getDebug();

    void setDebug(boolean isDebug);

    PrintStream getDebugStream();

    void setDebugStream(PrintStream stream);

    void setProxyHost(String proxyHost, int proxyPort);

    void setProxyAuthentication(String proxyUser, String proxyPassword);

    void clearProxySettings();

    Object getImplementation();

    void addFileTransferListener(FileTransferListener listener);

    void removeFileTransferListener(FileTransferListener listener);

    File getLocalDir();

    void setLocalDir(File dir);

    Enumeration getLocalDirListing();

    /**
     * Keeps the local directory's immediate entries, subdirectories included, whose whole name
     * matches the regular expression via String.matches. For example, ".*\\.txt" keeps "a.txt" but
     * not "a.txt.bak". A bad pattern throws an unchecked PatternSyntaxException. listFiles returns
     * null for a missing or unreadable directory, which yields an empty listing.
     */
    default Enumeration getLocalDirListing(String filenameFilter) throws FileTransferException {
        Vector<File> files = new Vector<File>();
        File[] entries = getLocalDir().listFiles();
        for (File file : entries == null ? new File[0] : entries) {
            if (file.getName().matches(filenameFilter)) {
                files.add(file);
            }
        }
        return files.elements();
    }

    /**
     * DownloadDirectoryOperation calls this for the root and for every remote subdirectory before
     * listing it.
     */
    File makeLocalDir(String dirPath);

    /**
     * Each worker copy in DirectoryOperation is connected here before the setup runs on it, and
     * disconnected in a finally block.
     */
    void connect() throws FileTransferException;

    void disconnect() throws FileTransferException;

    boolean isConnected();

    void setPreserveFileUploadTimestamp(boolean preserveFileUploadTimestamp);

    void setPreserveFileDownloadTimestamp(boolean preserveFileDownloadTimestamp);

    String getDir() throws FileTransferException;

    void setDir(String newDir) throws FileTransferException;

    void setDirUp() throws FileTransferException;

    Enumeration getDirListing(String wildcard) throws FileTransferException;

    Enumeration getDirListing() throws FileTransferException;

    String getDirListingAsString(String wildcard) throws FileTransferException;

    String getDirListingAsString() throws FileTransferException;

    Enumeration getNameListing(String wildcard) throws FileTransferException;

    Enumeration getNameListing() throws FileTransferException;

    /**
     * Lists another directory by changing into it and listing there. It changes back in finally,
     * so the old working directory returns even when the listing fails. If setDir(current) itself
     * fails, that exception replaces any earlier one. The session's directory changes during the
     * call, so other calls on the same session must not run concurrently.
     */
    default Enumeration getDirListing(String remoteDir, String wildcard) throws FileTransferException {
        String current = getDir();
        setDir(remoteDir);
        try {
            return getDirListing(wildcard);
        } finally {
            setDir(current);
        }
    }

    Vector getRemoteFileList(String remoteDir) throws FileTransferException;

    long getRecursiveDirectorySize(String pathName) throws FileTransferException;

    int getRecursiveDirectoryFileCount(String pathName) throws FileTransferException;

    long getFilesize(String remoteFileName) throws FileTransferException;

    /**
     * DownloadDirectoryOperation reads this after each download and sets the local file's
     * modification time from it.
     */
    Date getFileTimestamp(String remoteFileName) throws FileTransferException;

    void setFileTimestamp(String remoteFileName, Date fileTimestamp) throws FileTransferException;

    void setFileModificationTime(String path, Date flmTime) throws FileTransferException;

    boolean sameChecksum(File file, String remoteFileName) throws FileTransferException;

    void renameFile(String oldName, String newName) throws FileTransferException;

    void makeDir(String fileName) throws FileTransferException;

    void makeDirRecursive(String fileName) throws FileTransferException;

    void deleteFile(String remoteFileName) throws FileTransferException;

    void deleteDir(String remoteDir) throws FileTransferException;

    void deleteDir(String remoteDir, boolean force) throws FileTransferException;

    boolean exists(String remoteFileName) throws FileTransferException;

    void mdelete(String wildcard) throws FileTransferException;

    void download(OutputStream out, String remoteFileName) throws FileTransferException;

    File download(String remoteFileName) throws FileTransferException;

    /**
     * The local path comes first. DownloadDirectoryOperation uses the returned File to set its
     * timestamp.
     */
    File download(String localFileName, String remoteFileName) throws FileTransferException;

    void resumeDownload(String remoteFileName, long localFileSize) throws FileTransferException;

    void resumeDownload(String localFileName, String remoteFileName, long localFileSize) throws FileTransferException;

    void downloadDir(String remoteDir) throws FileTransferException;

    void downloadDir(String remoteDir, int numberOfThreads, boolean preserveRemoteDateTime) throws FileTransferException;

    void downloadDir(String remoteDir, int numberOfThreads, boolean preserveRemoteDateTime, int bufferSize) throws FileTransferException;

    void mdownload(Enumeration fileNames) throws FileTransferException;

    void mdownload(String wildcard) throws FileTransferException;

    /**
     * @param resume whether the stream's content is appended to the remote file
     */
    default void upload(InputStream in, long length, String remoteFileName, boolean resume) throws FileTransferException {
        // Copies the stream in 8 KB chunks until end of stream, into getOutputStream opened at
        // offset 0 with resume as the append flag. try-with-resources closes the remote stream
        // even on failure. An IOException from reading, writing or closing becomes a
        // FileTransferException with the same message. A FileTransferException from opening passes
        // through unchanged, and the input stream stays open for the caller.
        try (OutputStream out = getOutputStream(remoteFileName, 0, resume)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (java.io.IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    void upload(byte[] data, String remoteFileName) throws FileTransferException;

    void upload(byte[] data, String remoteFileName, boolean resume) throws FileTransferException;

    void upload(File localFile) throws FileTransferException;

    void upload(File localFile, boolean resume) throws FileTransferException;

    void upload(String suffix, File localFile) throws FileTransferException;

    void upload(File localFile, String remoteFileName) throws FileTransferException;

    void upload(File file, String remoteFileName, boolean resume) throws FileTransferException;

    void upload(String localFileName) throws FileTransferException;

    void upload(String localFileName, boolean resume) throws FileTransferException;

    void upload(String localFileName, String remoteFileName) throws FileTransferException;

    void upload(String localFileName, String remoteFileName, boolean resume) throws FileTransferException;

    String uploadUnique(String localFileName) throws FileTransferException;

    String uploadUnique(File file) throws FileTransferException;

    String uploadUnique(InputStream in, String fileName) throws FileTransferException;

    void resumeUpload(File localFile, String remoteFileName, long fileOffset) throws FileTransferException;

    void resumeUpload(File localFile, long fileOffset) throws FileTransferException;

    void resumeUpload(String localFileName, long fileOffset) throws FileTransferException;

    void uploadDir(File localDir) throws FileTransferException;

    void uploadDir(File localDir, String remoteDir) throws FileTransferException;

    void uploadDir(File localDir, int numberOfThreads, boolean preserveLocalDateTime, String remoteDir) throws FileTransferException;

    void uploadDir(File localDir, int numberOfThreads, boolean preserveLocalDateTime, String remoteDir, int bufferSize) throws FileTransferException;

    void mupload(Enumeration fileNames) throws FileTransferException;

    void mupload(String wildcard) throws FileTransferException;

    InputStream getInputStream(String remoteFileName, long offset) throws FileTransferException;

    OutputStream getOutputStream(String remoteFileName, long offset, boolean append) throws FileTransferException;

    /**
     * DirectoryOperation takes one copy per worker thread and connects and disconnects each
     * itself, while the original stays with the caller.
     */
    FileTransfer copy();

    /**
     * DirectoryOperation's cancel methods call this from another thread, on a session that may be
     * in the middle of a transfer.
     */
    void interrupt();

    boolean interrupted();

    void reset();

    void abortUploadThreads();

    void abortDownloadThreads();

    void abortUploadThread(String remoteFileName);

    void abortDownloadThread(String remoteFileName);
}
