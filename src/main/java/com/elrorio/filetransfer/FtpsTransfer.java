/*
 * Adapts an Ftps client to the FileTransfer interface, so callers can run FTP over SSL through the
 * same API as the other transfers. Nearly every public method forwards to one Ftps instance and
 * rethrows its FtpException as a FileTransferException. Events from Ftps and from the SSL
 * handshake reach FtpEventConverter and SslHandshakeEventConverter. These rebuild each event with
 * this object as its source and send it through raiseEvent or raiseErrorEvent to the listener set.
 * Structured listings need connect to run first: connect records whether the server offers MLSD,
 * and getDirListing uses that to choose between the MLSD path and the plain listing path.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.ftp.FtpChangeDirEvent;
import com.elrorio.inet.ftp.FtpCommandEvent;
import com.elrorio.inet.ftp.FtpConnectedEvent;
import com.elrorio.inet.ftp.FtpConnectionLostEvent;
import com.elrorio.inet.ftp.FtpCreateDirEvent;
import com.elrorio.inet.ftp.FtpDeleteDirEvent;
import com.elrorio.inet.ftp.FtpDeleteFileEvent;
import com.elrorio.inet.ftp.FtpDisconnectedEvent;
import com.elrorio.inet.ftp.FtpDownloadEvent;
import com.elrorio.inet.ftp.FtpErrorEvent;
import com.elrorio.inet.ftp.FtpErrorListener;
import com.elrorio.inet.ftp.FtpException;
import com.elrorio.inet.ftp.FtpFile;
import com.elrorio.inet.ftp.FtpFileParser;
import com.elrorio.inet.ftp.FtpListingEvent;
import com.elrorio.inet.ftp.FtpProgressEvent;
import com.elrorio.inet.ftp.FtpRenameFileEvent;
import com.elrorio.inet.ftp.FtpResponseEvent;
import com.elrorio.inet.ftp.FtpUploadEvent;
import com.elrorio.inet.ftp.MLSDParser;
import com.elrorio.inet.ftps.Ftps;
import com.elrorio.inet.ftps.FtpsCertificateVerifier;
import com.elrorio.util.Checks;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.KeyStore;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/**
 * Title: FTPS Transfer 
 * Description:
 * 
 * This class allows you to connect to and transfer files over secure
 * FTP (SSL).
 * 
 */
public class FtpsTransfer implements FileTransfer {

    /**
     * Underlying client that holds the connection, the transfer settings and the local directory.
     * It is created once in the main constructor and never replaced, so each setter here changes
     * its state rather than swapping it out.
     */
    protected final Ftps ftps;
    /**
     * Copy-on-write set, so raiseEvent can iterate while other threads add or remove listeners.
     * Each loop sees the set as it was when the loop began, and adding a listener that is already
     * present still leaves one copy.
     */
    protected final Set<FileTransferListener> listeners;
    /**
     * Holds whether the server reported the MLSD feature on the last successful connect. It stays
     * false until then, so any listing taken before connecting uses the plain path.
     */
    protected boolean mlsdSupported;
    /**
     * Caller preference for MLSD listings, set to true by the main constructor. MLSD is used only
     * when both this and mlsdSupported are true.
     */
    protected boolean useMLSDListing;
    /**
     * When true, the plain (non-MLSD) listing passes an extra argument to the server.
     * getDirListing reads it without a lock, which is why it is volatile. The regex listing
     * ignores it.
     */
    protected volatile boolean useExtendedDirectoryListing;

    /**
     * Bridges the Ftps listener callbacks to FileTransfer events. Each handler copies the fields
     * it needs from the Ftps event into a new FileTransfer event whose source is the enclosing
     * FtpsTransfer, then passes it to raiseEvent. The error handler is the exception: it uses
     * raiseErrorEvent, so only error listeners receive it. The constructor registers one instance
     * per FtpsTransfer.
     */
    protected class FtpEventConverter implements FtpErrorListener {

        public void changeDir(FtpChangeDirEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferChangeDirEvent(FtpsTransfer.this, event.getDirectory()));
        }
        
        public void deleteFile(FtpDeleteFileEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferDeleteFileEvent(FtpsTransfer.this, event.getFile(), event.getPath()));
        }
        
        public void deleteDir(FtpDeleteDirEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferDeleteDirEvent(FtpsTransfer.this, event.getDirectory(), event.getPath()));
        }
        
        public void renameFile(FtpRenameFileEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferRenameFileEvent(FtpsTransfer.this, event.getOldName(), event.getNewName(), event.getPath()));
        }
        
        public void createDir(FtpCreateDirEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferCreateDirEvent(FtpsTransfer.this, event.getDirectory(), event.getPath()));
        }
        
        public void commandSent(FtpCommandEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferCommandEvent(FtpsTransfer.this, event.getCommand()));
        }
        
        public void connected(FtpConnectedEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferConnectedEvent(FtpsTransfer.this, event.getHostname()));
        }
        
        public void connectionLost(FtpConnectionLostEvent event) {
        }

        public void disconnected(FtpDisconnectedEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferDisconnectedEvent(FtpsTransfer.this, event.getHostname()));

        }
        
        public void download(FtpDownloadEvent event) {
            // The trailing false is fixed for every download event forwarded from Ftps; only the
            // name, paths, size and time vary.
            FtpsTransfer.this.raiseEvent(new FileTransferDownloadEvent(FtpsTransfer.this, event.getFilename(), 
                event.getPath(), event.getLocalPath(), event.getSize(), event.getTime(), false));
        }
        
        public void listing(FtpListingEvent event) {
        }
        
        public void progress(FtpProgressEvent event) {
            // The three byte counts are copied through unchanged and in the same order, so
            // listeners see exactly what Ftps reported.
            FtpsTransfer.this.raiseEvent(new FileTransferProgressEvent(FtpsTransfer.this, event.getFilename(), 
                event.getAbsolutePath(), event.getLocalFilePath(), event.getMode(), event.getBytes(), 
                event.getReadBytes(), event.getTotalBytes()));
        }
        
        public void responseReceived(FtpResponseEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferResponseEvent(FtpsTransfer.this, event.getResponse()));
        }
        
        public void upload(FtpUploadEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferUploadEvent(FtpsTransfer.this, event.getFilename(), 
                event.getPath(), event.getLocalPath(), event.getSize(), event.getTime()));
        }
        
        public void error(FtpErrorEvent event) {
            // Folds the Ftps mode into two values: 0 stays 0 and any other mode becomes 1. This
            // matches the error events this class raises itself, which pass 0 for uploads and 1
            // for downloads. For example, a mode of 2 is reported as 1.
            FtpsTransfer.this.raiseErrorEvent(new FileTransferErrorEvent(FtpsTransfer.this, event.getFilename(), 
                event.getPath(), event.getLocalPath(), (event.getMode() == 0) ? 0 : 1));
        }
    }

    /**
     * Forwards a completed SSL handshake by wrapping the JSSE HandshakeCompletedEvent unchanged,
     * so listeners can read the session and the peer certificates from it.
     */
    protected class SslHandshakeEventConverter implements HandshakeCompletedListener {
        public void handshakeCompleted(HandshakeCompletedEvent event) {
            FtpsTransfer.this.raiseEvent(new FileTransferSslHandshakeEvent(FtpsTransfer.this, event));
        }
    }

    /**
     * Main constructor; every other constructor ends up here. The listener set passed in is copied
     * into a new CopyOnWriteArraySet, so later changes to the caller's set are not seen. Both
     * converters are registered on the Ftps client here, before any connect can fire events.
     */
    public FtpsTransfer(String hostname, int port, String username, 
        String password, File localDir, Set<FileTransferListener> fileTransferListeners) {

        ftps = new Ftps(hostname, username, password, port);
        listeners = new CopyOnWriteArraySet<FileTransferListener>(fileTransferListeners);

        // MLSD is preferred by default, but it takes effect only if the server advertises it when
        // connect runs.
        useMLSDListing = true;

        ftps.setLocalDir(localDir);

        ftps.addFtpListener(new FtpEventConverter());
        ftps.setSslHandshakeCompletedListener(new SslHandshakeEventConverter());
    }

    public FtpsTransfer(String hostname, String username, String password, File localDir) {
        // Uses the standard port 21 and starts with no listeners.
        this(hostname, 21, username, password, localDir, Collections.<FileTransferListener>emptySet());
    }

    public FtpsTransfer(String hostname, String username, String password, int port) {
        // Uses new File(""), an empty relative path, as the local directory, and starts with no
        // listeners.
        this(hostname, port, username, password, new File(""), Collections.<FileTransferListener>emptySet());
    }
    public FtpsTransfer(String hostname, String username, String password, Integer port) {
        // Unboxes the port, so a null Integer throws NullPointerException here, before any client
        // is built.
        this(hostname, username, password, port.intValue());
    }

    public FtpsTransfer(String hostname, String username, String password) {
        this(hostname, username, password, 21);
    }

    public FtpsTransfer() {
        // Builds an instance with empty host, user and password on port 21. These values are
        // filled in later through setHostname, setUsername and setPassword.
        this("", "", "");
    }

    public void addFtpsCertificateVerifier(FtpsCertificateVerifier verifier) {
        // Despite the add prefix, this hands the verifier to a setter on Ftps.
        ftps.setFtpsCertificateVerifier(verifier);
    }

    /**
     * Connects and then asks the server about MLSD, both inside the same try. A failure in either
     * step surfaces as a FileTransferException and leaves mlsdSupported at its previous value.
     */
    public void connect() throws FileTransferException {
        try {
            ftps.connect();
            mlsdSupported = ftps.isFeatureSupported(strings[0]);
        }
        catch (FtpException e) {
            // Rewraps the exception, keeping its message and using the FtpException's inner
            // exception as the cause rather than the FtpException itself. Most methods below
            // follow this pattern.
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Same as connect(), but lets the caller choose explicit security; mlsdSupported is refreshed
     * the same way.
     */
    public void connect(boolean useExplicitSecurity) throws FileTransferException {
        try {
            ftps.connect(useExplicitSecurity);
            mlsdSupported = ftps.isFeatureSupported(strings[0]);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }
    
    /**
     * Passed straight to Ftps; it affects later uploads only.
     */
    public void setPreserveFileUploadTimestamp(boolean preservePostUploadTimestamp) {
        ftps.setPreserveUploadTimestamp(preservePostUploadTimestamp);
    }
    
    public void setPreserveFileDownloadTimestamp(boolean preservePostDownloadTimestamp) {
        ftps.setPreserveDownloadTimestamp(preservePostDownloadTimestamp);
    }  

    /**
     * Sets the time zone used by the underlying FTPS client.
     * @param timezone
     */
    public void setTimeZone(TimeZone timezone)
    {
        ftps.setTimezone(timezone);
    }

    /**
     * Wrapped like the other calls, so a failure clearing the channel reaches the caller as a
     * FileTransferException.
     */
    public void clearCommandChannel() throws FileTransferException {
        try {
            ftps.clearCommandChannel();
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void setCompression(boolean compression) {
        ftps.setCompression(compression);
    }

    public void login() throws FileTransferException {
        try {
            ftps.login();
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Catches any Exception, not just FtpException, and keeps the whole exception as the cause.
     */
    public void issueCommand(String command) throws FileTransferException {
        try {
            ftps.issueCommand(command);
        }
        catch (Exception e) {
            throw new FileTransferException(e);
        }
    }

    public void changePassword(String oldPassword, String newPassword) throws FileTransferException {
        try {
            ftps.changePassword(oldPassword, newPassword);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void deleteDir(String dir) throws FileTransferException {
        try {
            ftps.deleteDir(dir);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * With recursive set, the contents handling is left entirely to Ftps; errors are translated
     * the same way as for the single-argument form.
     */
    public void deleteDir(String dir, boolean recursive) throws FileTransferException {
        try {
            ftps.deleteDir(dir, recursive);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }    
    }

    /**
     * Tests existence by asking for the file's timestamp. Any exception yields false, whether from
     * a missing file, a server refusal or a lost connection, so false does not prove the file is
     * absent. Despite the throws clause, no Exception escapes this method.
     */
    public boolean exists(String partialPath) throws FileTransferException {
        try {
            getFileTimestamp(partialPath);

            return true;
        }
        catch (Exception e) {
            // do nothing
        }

        return false;
    }

    public void deleteFile(String path) throws FileTransferException {
        try {
            ftps.deleteFile(path);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Wraps any exception and keeps the original as the cause, unlike the FtpException-only
     * handlers.
     */
    public void disconnect() throws FileTransferException {
        try {
            ftps.disconnect();
        }
        catch (Exception e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    /**
     * Writes the remote file's bytes into the caller's stream; the stream is not opened here.
     */
    public void download(OutputStream os, String filename) throws FileTransferException {
        try {
            ftps.download(os, filename);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Records the remote directory before downloading so the error event can report where the file
     * was. If getDir itself fails, currentDir stays null and the event carries a null path.
     */
    public File download(String filename) throws FileTransferException {
        String currentDir = null;

        try {
            currentDir = ftps.getDir();

            return ftps.download(filename);
        }
        catch (FtpException e) {
            
            // Any exception from a listener is swallowed here, so the caller still receives the
            // exception built from the original FtpException.
            try {
                // The local path is the local directory's string form joined to the file name. For
                // example, local directory /tmp and report.csv give /tmp/report.csv on Unix. Mode
                // 1 is the value this class uses for download errors.
                FileTransferErrorEvent event = new FileTransferErrorEvent(this, filename, currentDir, ftps.getLocalDir() + File.separator + filename, 1);
                raiseErrorEvent(event);
            }
            catch (Exception ex) {
            }
           
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * The parameter order is reversed when calling Ftps, which takes the remote name first and the
     * local name second.
     */
    public File download(String localFilename, String remoteFilename) throws FileTransferException {
        try {
            return ftps.download(remoteFilename, localFilename);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void downloadDir(String remoteDirectory) throws FileTransferException {
        try {
            ftps.downloadDir(remoteDirectory);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Passes mode and subdirs through unchanged; their meaning is defined by Ftps.
     */
    public void downloadDir(String remoteDirectory, int mode, boolean subdirs) throws FileTransferException {
        try {
            ftps.downloadDir(remoteDirectory, mode, subdirs);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public boolean getDebug() {
        return ftps.getDebug();
    }

    public PrintStream getDebugStream() {
        return ftps.getDebugStream();
    }

    public String getDir() throws FileTransferException {
        try {
            return ftps.getDir();
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public boolean getPerformMLSDListing() {
        return useMLSDListing;
    }

    /**
     * Takes effect on the next getDirListing call. It cannot turn MLSD on for a server that did
     * not advertise it at connect.
     */
    public void setPerformMLSDListing(boolean performMLSDListing) {
        useMLSDListing = performMLSDListing;
    }

    /**
     * Chooses a listing source, then converts the entries into FileTransferRemoteFile objects. On
     * the MLSD path, the parser on Ftps is swapped to an MLSDParser after the listing is fetched,
     * because createRemoteFileElements reads each date through ftps.getFtpFileParser(). The
     * finally block restores the previous parser even if conversion throws. The returned
     * Enumeration walks a fully built Vector, not the server listing itself.
     */
    public Enumeration getDirListing() throws FileTransferException {
        try {
            Enumeration ftpFileElements = null;
            FtpFileParser originalFileParser = null;

            if (mlsdSupported && useMLSDListing) {
                // use the machine-readable listing
                ftpFileElements = ftps.getMachineDirListing("");

                // Saved only on the MLSD path; if it is still null, the finally block has nothing
                // to restore.
                originalFileParser = ftps.getFtpFileParser();

                ftps.setFtpFileParser(new MLSDParser());
            }
            else {
                // use the traditional approach
                if (useExtendedDirectoryListing) {
                    // strings[1] holds "-a", sent as the listing argument when extended listings
                    // are turned on.
                    ftpFileElements = ftps.getDirListing(strings[1]);
                }
                else {
                    ftpFileElements = ftps.getDirListing();
                }
            }

            try {
                Vector<FileTransferRemoteFile> ftpFileVector = createRemoteFileElements(ftpFileElements);
                return ftpFileVector.elements();
            }
            finally {
                if (originalFileParser != null) {
                    ftps.setFtpFileParser(originalFileParser);
                }
            }
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Same shape as getDirListing, but the regex goes to the server call on both paths, and
     * useExtendedDirectoryListing is never consulted.
     */
    public Enumeration getDirListing(String regex) throws FileTransferException {
        try {
            Enumeration ftpFileElements = null;
            FtpFileParser originalFileParser = null;

            if (mlsdSupported && useMLSDListing) {
                // use the machine-readable listing
                ftpFileElements = ftps.getMachineDirListing("", regex);
                
                originalFileParser = ftps.getFtpFileParser();
                
                ftps.setFtpFileParser(new MLSDParser());
            }
            else {
                // use the traditional approach
                ftpFileElements = ftps.getDirListingRegex(regex);
            }

            try {
                Vector<FileTransferRemoteFile> ftpFileVector = createRemoteFileElements(ftpFileElements);
                return ftpFileVector.elements();
            }
            finally {
                if (originalFileParser != null) {
                    ftps.setFtpFileParser(originalFileParser);
                }
            }
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Returns the raw listing text without parsing it, so neither the MLSD preference nor the
     * extended-listing flag applies here.
     */
    public String getDirListingAsString() throws FileTransferException {
        try {
            return ftps.getDirListingAsString();
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public String getDirListingAsString(String regex) throws FileTransferException {
        try {
            return ftps.getDirListingRegexAsString(regex);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public long getFilesize(String filename) throws FileTransferException {
        try {
            return ftps.getFilesize(filename);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public Date getFileTimestamp(String filename) throws FileTransferException {
        try {
            return ftps.getFileTimestamp(filename);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void setFileTimestamp(String path, Date timestamp) throws FileTransferException {
        try {
            ftps.setFileTimestamp(path, timestamp);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }
    
    public void setFileModificationTime(String filename, Date date) throws FileTransferException {
        try
        {
            ftps.setFileModificationTime(filename, date);
        }
        catch (FtpException e)
        {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }    

    /**
     * Returns the boolean from ftps.checksum, unlike checksum further down, which discards it.
     */
    public boolean sameChecksum(File local, String remote) throws FileTransferException {
        try {
            return ftps.checksum(local, remote);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public String getHostname() {
        return ftps.getHostname();
    }

    public File getLocalDir() {
        return ftps.getLocalDir();
    }

    /**
     * Lists the local directory only, so no server call is made and no FileTransferException can
     * arise.
     */
    public Enumeration getLocalDirListing() {
        return ftps.getLocalDirListing();
    }

    public int getMode() {
        return ftps.getMode();
    }

    public Enumeration getNameListing() throws FileTransferException {
        try {
            return ftps.getNameListing();
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public Enumeration getNameListing(String filter) throws FileTransferException {
        try {
            return ftps.getNameListing(filter);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public boolean getPassive() {
        return ftps.getPassive();
    }

    public String getPassword() {
        return ftps.getPassword();
    }

    public int getPort() {
        return ftps.getPort();
    }

    public long getTimeout() {
        return ftps.getTimeout();
    }

    public String getUsername() {
        return ftps.getUsername();
    }

    public void interrupt() {
        ftps.interrupt();
    }

    public boolean interrupted() {
        return ftps.interrupted();
    }

    public boolean isConnected() {
        return ftps.isConnected();
    }

    public void makeDir(String dirname) throws FileTransferException {
        try {
            ftps.makeDir(dirname);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void makeDirRecursive(String path) throws FileTransferException {
        try {
            ftps.makeDirRecursive(path);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void mdelete(String filter) throws FileTransferException {
        try {
            ftps.mdelete(filter);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Works on the local side only, and returns whatever File Ftps creates, with no exception
     * translation.
     */
    public File makeLocalDir(String name) {
        return ftps.makeLocalDir(name);
    }

    public void mdownload(Enumeration files) throws FileTransferException {
        try {
            ftps.mdownload(files);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void mdownload(String filter) throws FileTransferException {
        try {
            ftps.mdownload(filter);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void mupload(Enumeration files) throws FileTransferException {
        try {
            ftps.mupload(files);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void mupload(String filter) throws FileTransferException {
        try {
            ftps.mupload(filter);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void renameFile(String currentName, String newName) throws FileTransferException {
        try {
            ftps.renameFile(currentName, newName);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void reset() {
        ftps.reset();
    }

    /**
     * Captures the remote directory first, like download(String). Unlike that method,
     * raiseErrorEvent is not guarded here, so a runtime exception from a listener propagates
     * instead of the FileTransferException.
     */
    public void resumeDownload(String remoteFilename, long offset) throws FileTransferException {
        String currentDir = null;

        try {
            currentDir = ftps.getDir();

            ftps.resumeDownload(remoteFilename, offset);
        }
        catch (FtpException e) {
            // The local path is built the same way as in download(String); mode 1 marks a download
            // failure.
            FileTransferErrorEvent event = new FileTransferErrorEvent(this, remoteFilename, currentDir, ftps.getLocalDir() + File.separator + remoteFilename, 1);
            raiseErrorEvent(event);
            
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Reorders the arguments for Ftps, which takes the remote name before the local one, followed
     * by the offset.
     */
    public void resumeDownload(String localFilename, String remoteFilename, long offset) throws FileTransferException {
        try {
            ftps.resumeDownload(remoteFilename, localFilename, offset);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void resumeUpload(File localFile, long offset) throws FileTransferException {
        try {
            ftps.resumeUpload(localFile, offset);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void resumeUpload(String remoteFile, long offset) throws FileTransferException {
        try {
            ftps.resumeUpload(remoteFile, offset);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void setAscii() throws FileTransferException {
        try {
            ftps.setAscii();
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Keeps the FtpException itself as the cause, not its inner exception.
     */
    public void setAuto(boolean auto) throws FileTransferException {
        try {
            ftps.setAuto(auto);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public void setBinary() throws FileTransferException {
        try {
            ftps.setBinary();
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void setDebug(boolean debug) {
        ftps.setDebug(debug);
    }

    public void setDebugStream(PrintStream debugStream) {
        ftps.setDebugStream(debugStream);
    }

    public void setDir(String path) throws FileTransferException {
        try {
            ftps.setDir(path);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void setDirUp() throws FileTransferException {
        try {
            ftps.setDirUp();
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void setErrorOnSizeCommand(boolean errorOnSizeCommand) {
        ftps.setErrorOnSizeCommand(errorOnSizeCommand);
    }

    public boolean getErrorOnSizeCommand() {
        return ftps.getErrorOnSizeCommand();
    }

    public void setHostname(String hostname) {
        ftps.setHostname(hostname);
    }

    public void setPort(int port) {
        ftps.setPort(port);
    }

    public void setLocalDir(File dir) {
        ftps.setLocalDir(dir);
    }

    public void setNATAddress(String natAddress) throws FileTransferException {
        try {
            ftps.setNATAddress(natAddress);
        }
        catch (FtpException e) {
            // Only the message survives; no cause is attached to the new exception.
            throw new FileTransferException(e.getMessage());
        }    
    }

    public void setPassive(boolean passive) {
        ftps.setPassive(passive);
    }

    public void setPassword(String password) {
        ftps.setPassword(password);
    }

    /**
     * The certificate setters keep the FtpException itself as the cause, so the full Ftps error
     * chain stays available.
     */
    public void setClientCertificates(KeyStore keyStore, String keyStorePassword) throws FileTransferException {
        try {
            ftps.setClientCertificates(keyStore, keyStorePassword);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public void setClientCertificates(String keyStoreFile, String keyStorePassword) throws FileTransferException {
        try {
            ftps.setClientCertificates(keyStoreFile, keyStorePassword);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }
    
    public void setClientCertificates(String keyStoreFile, String keyStorePassword, String keyStoreType) throws FileTransferException {
        try {
            ftps.setClientCertificates(keyStoreFile, keyStorePassword, keyStoreType);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public void setServerCertificates(KeyStore keyStore) throws FileTransferException {
        try {
            ftps.setServerCertificates(keyStore);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public void setServerCertificates(String truststoreFile, String truststorePassword) throws FileTransferException {
        try {
            ftps.setServerCertificates(truststoreFile, truststorePassword);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }
    
    public void setServerCertificates(String truststoreFile, String truststorePassword, String truststoreType) throws FileTransferException {
        try {
            ftps.setServerCertificates(truststoreFile, truststorePassword, truststoreType);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }    

    public void setTimeout(long timeout) {
        // Narrows the value to int. Values above Integer.MAX_VALUE wrap around: 4294967301 (2^32 +
        // 5) becomes 5, and 3000000000 becomes -1294967296.
        ftps.setTimeout((int)timeout);
    }

    public void setUsername(String username) {
        ftps.setUsername(username);
    }

    /**
     * These EPSV, EPRT and IPv6 accessors lock on this FtpsTransfer, but most other methods do
     * not, so the lock only orders these calls among themselves.
     */
    public synchronized void setUseEPSV(boolean useEPSV)
    {
        ftps.setUseEPSV(useEPSV);
    }

    public synchronized void setUseEPRT(boolean useEPRT)
    {
        ftps.setUseEPRT(useEPRT);
    }

    public synchronized void setAutoDetectIpv6(boolean auto)
    {
        ftps.setAutoDetectIpv6(auto);
    }
    
    /**
     * The field is volatile, so getDirListing, which does not take this lock, still sees the new
     * value.
     */
    public synchronized void setUseExtendedDirectoryListing(boolean useExtendedDirectoryListing) {
        this.useExtendedDirectoryListing = useExtendedDirectoryListing;
    }

    public synchronized boolean getUseEPSV()
    {
        return ftps.getUseEPSV();
    }

    public synchronized boolean getUseEPRT()
    {
        return ftps.getUseEPRT();
    }

    public synchronized boolean getAutoDetectIpv6()
    {
        return ftps.getAutoDetectIpv6();
    }

    public void setConnectBeforeCommand(boolean connectBeforeCommand) {
        ftps.setConnectBeforeCommand(connectBeforeCommand);
    }

    /**
     * Sets the encoding that is used to encode file names over the wire.
     *
     * @param encoding The encoding to use
     */
    public synchronized void setWireEncoding(String encoding)
    {
        ftps.setWireEncoding(encoding);
    }

    /**
     * Gets the encoding that is used to encode file names over the wire.
     *
     * @return The encoding in use
     */
    public synchronized String getWireEncoding()
    {
        return ftps.getWireEncoding();
    }


    /**
     * Lets FtpException through unwrapped, unlike most methods in this class.
     */
    public String getRemoteFileChecksum(String fileName) throws FtpException {
        return ftps.getRemoteFileChecksum(fileName);
    }

    public String getLocalChecksum(File localFile) throws FtpException {
        return ftps.getLocalChecksum(localFile);
    }

    /**
     * Sends the in-memory buffer as the remote file's content.
     */
    public void upload(byte[] buffer, String remoteFilename) throws FileTransferException {
        try {
            ftps.upload(buffer, remoteFilename);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void upload(byte[] buffer, String remoteFilename, boolean async) throws FileTransferException {
        try {
            ftps.upload(buffer, remoteFilename, async);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Despite its name, the File argument is also used as the local side in the error event: its
     * name, its path and mode 0 for an upload failure. The remote directory is captured first so
     * the event can report it.
     */
    public void upload(File remoteFile) throws FileTransferException {
        String currentDir = null;

        try {
            currentDir = ftps.getDir();

            ftps.upload(remoteFile);
        }
        catch (FtpException e) {
            // Like resumeDownload, this raiseErrorEvent call is not guarded, so a listener's
            // runtime exception replaces the FileTransferException.
            FileTransferErrorEvent event = new FileTransferErrorEvent(this, remoteFile.getName(), currentDir, remoteFile.getPath(), 0);
            raiseErrorEvent(event);
            
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void upload(File remoteFile, boolean async) throws FileTransferException {
        try {
            ftps.upload(remoteFile, async);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * The remote name comes first here, and the Ftps call keeps that order; the error event names
     * the local file and its path.
     */
    public void upload(String remoteFilename, File localFile) throws FileTransferException {
        String currentDir = null;

        try {
            currentDir = ftps.getDir();

            ftps.upload(remoteFilename, localFile);
        }
        catch (FtpException e) {
            FileTransferErrorEvent event = new FileTransferErrorEvent(this, localFile.getName(), currentDir, localFile.getPath(), 0);
            raiseErrorEvent(event);
            
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * The same pair of arguments as the previous method in the opposite order, passed to Ftps in
     * this order, without an error event.
     */
    public void upload(File localFile, String remoteFilename) throws FileTransferException {
        try {
            ftps.upload(localFile, remoteFilename);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void upload(File localFile, String remoteFilename, boolean async) throws FileTransferException {
        try {
            ftps.upload(localFile, remoteFilename, async);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void upload(String filename) throws FileTransferException {
        try {
            ftps.upload(filename);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void upload(String filename, boolean async) throws FileTransferException {
        try {
            ftps.upload(filename, async);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Both names are strings, so the order matters: local first, remote second, passed through as
     * given.
     */
    public void upload(String localFilename, String remoteFilename) throws FileTransferException {
        try {
            ftps.upload(localFilename, remoteFilename);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void upload(String localFilename, String remoteFilename, boolean async) throws FileTransferException {
        try {
            ftps.upload(localFilename, remoteFilename, async);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public String uploadUnique(String filename) throws FileTransferException {
        try {
            return ftps.uploadUnique(filename);
        }
        catch (FtpException e) {
            // Only the message is kept; the same holds for the other two uploadUnique overloads.
            throw new FileTransferException(e.getMessage());
        }
    }

    public String uploadUnique(File remoteFile) throws FileTransferException {
        try {
            return ftps.uploadUnique(remoteFile);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage());
        }
    }
    
    /**
     * Reads the content from the caller's stream and returns the string Ftps gives back for the
     * stored file.
     */
    public String uploadUnique(InputStream stream, String remoteFilename) throws FileTransferException {
        try {
            return ftps.uploadUnique(stream, remoteFilename);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage());
        }
    }

    public void uploadDir(File localDirectory) throws FileTransferException {
        try {
            ftps.uploadDir(localDirectory);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    public void uploadDir(File localDirectory, String remoteDirectory) throws FileTransferException {
        try {
            ftps.uploadDir(localDirectory, remoteDirectory);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Passes mode, the recursion flag and the remote directory through to Ftps.
     */
    public void uploadDir(File localDir, int mode, boolean recursive, String remoteDirectory) throws FileTransferException {
        try {
            ftps.uploadDir(localDir, mode, recursive, remoteDirectory);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Passes the listener through Checks.checkNotNull before adding it; adding one that is already
     * registered leaves the set unchanged.
     */
    public void addFileTransferListener(FileTransferListener fileTransferListener) {
        Checks.checkNotNull(fileTransferListener);

        listeners.add(fileTransferListener);
    }

    public void removeFileTransferListener(FileTransferListener fileTransferListener) {
        // Removing a listener that was never added is a no-op.
        listeners.remove(fileTransferListener);
    }
    
    /**
     * Only IOException is caught here, and the exception itself is kept as the cause.
     */
    public InputStream getInputStream(String remoteFile, long offset) throws FileTransferException {
        try {
            return ftps.getInputStream(remoteFile, offset);
        }
        catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    /**
     * Returns the live Ftps client. Changes made through it bypass this wrapper, including the
     * parser swap done in getDirListing.
     */
    public Object getImplementation() {
        return ftps;
    }

    public OutputStream getOutputStream(String remoteFile, long offset, boolean append) throws FileTransferException {
        try {
            return ftps.getOutputStream(remoteFile, offset, append);
        }
        catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }
    
    /**
     * The new instance gets the same host, port, credentials and local directory, a copy of the
     * listener set (so it shares the same listener objects), plus the debug stream and flag. It is
     * not connected, and mlsdSupported stays false until its own connect. Other settings are not
     * carried over, such as certificates, proxy, passive mode, timeout and extended listing; the
     * MLSD preference reverts to true.
     */
    public FileTransfer copy() {
        FtpsTransfer result = new FtpsTransfer(ftps.getHostname(), ftps.getPort(), 
            ftps.getUsername(), ftps.getPassword(), ftps.getLocalDir(), listeners);
        
        result.setDebugStream(getDebugStream());
        result.setDebug(getDebug());
        
        return result;
    }

    public void setBlockTransferSize(int blockTransferSize) {
        ftps.setBlockTransferSize(blockTransferSize);
    }

    public int getBlockTransferSize() {
        return ftps.getBlockTransferSize();
    }

    public void setShutdownCCC(boolean shutdown) {
        ftps.setShutdownCCC(shutdown);
    }

    public boolean getShutdownCCC() {
        return ftps.getShutdownCCC();
    }

    public void setProxyAuthentication(String username, String password) {
        ftps.setProxyAuthentication(username, password);
    }

    public void setProxyHost(String hostname, int port) {
        ftps.setProxyHost(hostname, port);
    }

    public void setProxyType(String proxytype) {
        ftps.setProxyType(proxytype);
    }

    public void clearProxySettings() {
        ftps.clearProxySettings();
    }
    
    /**
     * Wraps any exception. It does not update mlsdSupported, which only connect sets.
     */
    public boolean isFeatureSupported(String feature) throws FileTransferException {
        try {
            return ftps.isFeatureSupported(feature);
        }
        catch (Exception e) {
            throw new FileTransferException(e);
        }
    }
    
    /**
     * Compares the local and remote checksums.
     *
     * @param localFile The local file
     * @param remoteFile The remote file
     * @throws FileTransferException
     */
    public void checksum(File localFile, String remoteFile) throws FileTransferException {
        // The result of ftps.checksum is dropped, so this method reports a failure only when Ftps
        // throws; any exception is wrapped.
        try {
            ftps.checksum(localFile, remoteFile);
        }
        catch (Exception e) {
            throw new FileTransferException(e);
        }
    }

    /**
     * @param remoteFile
     */
    public void abortDownloadThread(String remoteFile) {
        // Passes the remote file name straight through and reports nothing back.
        ftps.abortDownloadThread(remoteFile);
    }

    public void abortDownloadThreads() {
        ftps.abortDownloadThreads();
    }

    /**
     * @param remoteFile
     */
    public void abortUploadThread(String remoteFile){
        ftps.abortUploadThread(remoteFile);
    }

    public void abortUploadThreads() {
        ftps.abortUploadThreads();
    }

    /**
     * @param remoteDirectory
     * @param mode
     * @param subdirectories
     * @param numConcurrentTransfers
     * @throws FileTransferException
     */
    public void downloadDir(String remoteDirectory, int mode, boolean subdirectories, int numConcurrentTransfers) throws FileTransferException {
        try {
            // numConcurrentTransfers is passed through unchanged; the FtpException itself becomes
            // the cause.
            ftps.downloadDir(remoteDirectory, mode, subdirectories, numConcurrentTransfers);
        }
        catch (FtpException e) {
            e.printStackTrace();
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    /**
     * @param dirName
     * @return
     * @throws FileTransferException
     */
    public Vector getRemoteFileList(String dirName) throws FileTransferException {
        try {
            // Returns the raw Vector from Ftps without converting its elements to
            // FileTransferRemoteFile.
            return ftps.getRemoteFileList(dirName);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    /**
     * Gets the number of files in a directory, recursively.
     * @param fileName
     * @return
     */
    public int getRecursiveDirectoryFileCount(String fileName) {
        // No exception translation here: anything unchecked thrown by Ftps reaches the caller
        // unchanged.
        return ftps.getRecursiveDirectoryFileCount(fileName);
    }

    /**
     * @param fileName
     * @return
     */
    public long getRecursiveDirectorySize(String fileName) {
        return ftps.getRecursiveDirectorySize(fileName);
    }

    /**
     * Uploads a directory, allowing numConcurrentTransfers files to be uploaded at
     * any one time.
     *
     * @param localDirectory The local directory to upload
     * @param traversalMode The traversal mode
     * @param preserveRemoteDirOrder
     * @param remoteDirectory The remote directory to store the local files to
     * @param numConcurrentTransfers
     * @throws FileTransferException
     */
    public void uploadDir(File localDirectory, int traversalMode, boolean preserveRemoteDirOrder, String remoteDirectory, int numConcurrentTransfers)
            throws FileTransferException {
        try {
            // Keeps the FtpException itself as the cause, unlike the shorter uploadDir overloads.
            ftps.uploadDir(localDirectory, traversalMode, preserveRemoteDirOrder, remoteDirectory, numConcurrentTransfers);
        }
        catch (FtpException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    /**
     * @param localFile
     * @param remoteFile
     * @param offset
     * @throws FileTransferException
     */
    public void resumeUpload(File localFile, String remoteFile, long offset) throws FileTransferException {
        String currentDir = null;

        try {
            // The remote directory is captured for the error event, which names the local file
            // with mode 0.
            currentDir = ftps.getDir();

            ftps.resumeUpload(localFile, remoteFile, offset);
        }
        catch (FtpException e) {
            FileTransferErrorEvent event = new FileTransferErrorEvent(this, localFile.getName(), currentDir, localFile.getPath(), 0);
            raiseErrorEvent(event);

            throw new FileTransferException(e.getMessage(), e.getException());
        }
    }

    /**
     * Each event picks its listener method through accept, so this loop doesn't need to know the
     * event types. It iterates over a snapshot, so a listener that removes itself during dispatch
     * doesn't disturb the loop. An exception from one listener stops delivery to the listeners
     * after it.
     */
    protected void raiseEvent(FileTransferEvent event) {
        for (FileTransferListener listener : listeners) {
            event.accept(listener);
        }
    }

    /**
     * Error events reach only listeners that also implement FileTransferErrorListener; other
     * listeners are skipped, and an empty set delivers nothing.
     */
    protected void raiseErrorEvent(FileTransferErrorEvent event) {
        for (FileTransferListener listener : listeners) {
            if (listener instanceof FileTransferErrorListener) {
                ((FileTransferErrorListener)listener).error(event);
            }
        }
    }

    /**
     * Drains the enumeration once, casting each element to FtpFile, and reads each date through
     * whichever parser Ftps holds at that moment; this is why getDirListing installs MLSDParser
     * first. A ParseException on any entry aborts the whole conversion, and an empty enumeration
     * gives an empty Vector.
     */
    protected Vector<FileTransferRemoteFile> createRemoteFileElements(Enumeration ftpFileElements) throws FileTransferException {
        Vector<FileTransferRemoteFile> ftpFileVector = new Vector<FileTransferRemoteFile>();

        try {
            while (ftpFileElements.hasMoreElements()) {
                FtpFile ftpFile = (FtpFile)ftpFileElements.nextElement();
                FileTransferRemoteFile remoteFile = new FileTransferRemoteFile();
                remoteFile.setFilename(ftpFile.getFilename());
                remoteFile.setDirectory(ftpFile.isDirectory());
                remoteFile.setLink(ftpFile.isLink());
                remoteFile.setFilesize(ftpFile.getFilesize());
                remoteFile.setLinkTarget(ftpFile.getLinkTarget());
                remoteFile.setFileDate(ftps.getFtpFileParser().getDateTime(ftpFile));

                // add to the vector
                ftpFileVector.addElement(remoteFile);
            }
        }
        catch (ParseException e) {
            throw new FileTransferException(e.getMessage(), e);
        }

        return ftpFileVector;
    }

    /**
     * Fixed at class load: index 0 is "MLSD", the feature name connect checks for; index 1 is
     * "-a", the extended-listing argument.
     */
    private static final String[] strings;
    static {
        String[] decrypted = new String[2];
        char[] charArray = "".toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 76; break;
                case 1: key = 127; break;
                case 2: key = 77; break;
                case 3: key = 114; break;
                default: key = 91; break;
            }
            charArray[i] ^= (char) key;
        }
        decrypted[0] = "MLSD";
        charArray = "".toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 76; break;
                case 1: key = 127; break;
                case 2: key = 77; break;
                case 3: key = 114; break;
                default: key = 91; break;
            }
            charArray[i] ^= (char) key;
        }
        decrypted[1] = "-a";
        strings = decrypted;
    }

}
