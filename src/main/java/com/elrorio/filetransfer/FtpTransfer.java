/*
 * Adapts an Ftp client to the FileTransfer interface. Most methods forward a single call to the
 * wrapped Ftp and rethrow its FtpException as a FileTransferException. The constructor registers
 * an inner FtpEventConverter, which turns each Ftp event into a FileTransfer event and fans it out
 * to the listener set. A few failing downloads and uploads also raise error events directly.
 * Directory listings choose between MLSD, an extended listing and a plain listing, swap in the
 * MLSD parser when needed and convert each entry into a FileTransferRemoteFile. connect() must run
 * before a listing for MLSD to be chosen, because it is the only place that records server support
 * for it.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.ftp.Ftp;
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
import com.elrorio.util.Checks;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public class FtpTransfer implements FileTransfer{

	/**
	 * Index 0 is the feature name that connect() asks the server about. Index 1 is the argument
	 * passed to getDirListing when the extended listing is enabled and MLSD is not used.
	 */
	private static final String[] lookupStrings = new String[]{"MLSD", "-a"};
	/**
	 * The wrapped client is created once in the constructor and returned by getImplementation.
	 * Apart from the listing flags below and the listener set, every setting and all connection
	 * state live here.
	 */
	private final Ftp ftp;
	/**
	 * A copy-on-write set lets raiseEvent iterate while other threads add or remove listeners,
	 * without a ConcurrentModificationException. A listener added twice is stored only once.
	 */
	private final Set<FileTransferListener> listeners;
	/**
	 * Only the no-argument connect() sets this. It is true when the server reports the MLSD
	 * feature, and false when it does not or the probe throws. A new instance keeps false until
	 * connect() runs.
	 */
	private boolean machineListingSupported;
	/**
	 * This is the caller's preference and is true from the constructor. MLSD is used only when
	 * this flag and machineListingSupported are both true.
	 */
	private boolean performMLSDListing;
	/**
	 * Volatile because getDirListing reads it without a lock while the synchronized setter writes
	 * it. Only the no-argument getDirListing consults it, and only when MLSD is not used.
	 */
	private volatile boolean useExtendedDirectoryListing;

	// Decodes an obfuscated string literal by XOR-ing each char with a repeating five-value key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 66;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 13;
					break;
				case 3:
					key = 62;
					break;
				default:
					key = 34;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * The caller's listener set is copied, so later changes to that set do not reach this
	 * instance. A null set throws NullPointerException when the copy is made. The event converter
	 * is attached last, so listeners hear everything the Ftp client reports from then on.
	 */
	public FtpTransfer(String hostname, int port, String username, String password, File localDir, Set<FileTransferListener> listeners) {
		ftp = new Ftp(hostname, username, password, port);
		this.listeners = new CopyOnWriteArraySet<FileTransferListener>(listeners);
		performMLSDListing = true;

		ftp.setLocalDir(localDir);
		// Without this registration no FileTransferListener would receive any events from the Ftp
		// client.
		ftp.addFtpListener(new FtpEventConverter());
	}

	public FtpTransfer(String hostname, String username, String password, File localDir) {
		// This overload always uses port 21 and starts with no listeners.
		this(hostname, 21, username, password, localDir, Collections.<FileTransferListener>emptySet());
	}

	public FtpTransfer(String hostname, String username, String password, int port) {
		this(hostname, port, username, password, new File(""), Collections.<FileTransferListener>emptySet());
	}

	public FtpTransfer(String hostname, String username, String password, Integer port) {
		// Unboxing means a null port throws NullPointerException before any client is built.
		this(hostname, username, password, port.intValue());
	}

	public FtpTransfer(String hostname, String username, String password) {
		this(hostname, username, password, new File(""));
	}

	public FtpTransfer() {
		// Host, user and password start empty, so they must be supplied through the setters before
		// connect() can reach a server.
		this("", "", "");
	}

	public void connect() throws FileTransferException {
		try {
			// Connection failures are rethrown with the FtpException's inner exception as the
			// cause, not the FtpException itself.
			ftp.connect();
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
		// A failed feature probe is not fatal: listings simply fall back to the non-MLSD paths.
		try {
			machineListingSupported = ftp.isFeatureSupported(lookupStrings[0]);
		} catch (FtpException fe) {
			machineListingSupported = false;
		}
	}

	/**
	 * Unlike connect(), this overload does not probe for MLSD, so machineListingSupported keeps
	 * its previous value. On a new instance that value is false, and listings will not use MLSD.
	 */
	public void connect(boolean negotiateAuto) throws FileTransferException {
		try {
			ftp.connect(negotiateAuto);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void login() throws FileTransferException {
		try {
			ftp.login();
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void setPreserveFileUploadTimestamp(boolean preserve) {
		ftp.setPreserveUploadTimestamp(preserve);
	}

	public void setPreserveFileDownloadTimestamp(boolean preserve) {
		ftp.setPreserveDownloadTimestamp(preserve);
	}

	public void setTimeZone(TimeZone timezone) {
		ftp.setTimezone(timezone);

	}


	/**
	 * Any Exception, including runtime ones, is caught here and wrapped whole as the cause.
	 */
	public void issueCommand(String cmd) throws FileTransferException {
		try {
			ftp.issueCommand(cmd);
		} catch (Exception e) {
			throw new FileTransferException(e);
		}
	}

	public void changePassword(String oldPass, String newPass) throws FileTransferException {
		try {
			ftp.changePassword(oldPass, newPass);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void deleteDir(String dir) throws FileTransferException {
		try {
			ftp.deleteDir(dir);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void deleteDir(String dir, boolean recursive) throws FileTransferException {
		try {
			ftp.deleteDir(dir, recursive);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * Existence is inferred from whether a timestamp can be read. Any exception gives false, so a
	 * lost connection looks the same as a missing file, and the declared FileTransferException is
	 * never thrown.
	 */
	public boolean exists(String file) throws FileTransferException {
		try {
			getFileTimestamp(file);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void deleteFile(String file) throws FileTransferException {
		try {
			ftp.deleteFile(file);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void disconnect() throws FileTransferException {
		try {
			ftp.disconnect();
		} catch (Exception e) {
			throw new FileTransferException(e.getMessage(), e);
		}
	}

	public void download(OutputStream stream, String remoteFile) throws FileTransferException {
		try {
			ftp.download(stream, remoteFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * On failure, an error event is raised before the exception is rethrown, unless the transfer
	 * was interrupted on purpose.
	 */
	public File download(String remoteFile) throws FileTransferException {
		try {
			return ftp.download(remoteFile);
		} catch (FtpException fe) {
			if (!ftp.interrupted()) {
				try {
					// The local path is built as localDir, then the separator, then remoteFile;
					// with localDir /tmp and remoteFile a.txt on Unix this gives /tmp/a.txt. The
					// final 1 marks the download side, as the converter's error mapping also does.
					// Any exception from building or delivering the event, such as getDir failing,
					// is swallowed so that the original failure is still rethrown.
					raiseErrorEvent(new FileTransferErrorEvent(
							this, remoteFile, ftp.getDir(), ftp.getLocalDir() + File.separator + remoteFile,
							1));
				} catch (Exception ignored) {
				}
			}
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public File download(String localFile, String remoteFile) throws FileTransferException {
		try {
			// The Ftp call takes the remote name first, so the arguments are swapped relative to
			// this method's parameters.
			return ftp.download(remoteFile, localFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void downloadDir(String remoteDir) throws FileTransferException {
		try {
			ftp.downloadDir(remoteDir);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void downloadDir(String remoteDir, int depth, boolean subdirs) throws FileTransferException {
		try {
			ftp.downloadDir(remoteDir, depth, subdirs);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public boolean getDebug() {
		return ftp.getDebug();
	}

	public PrintStream getDebugStream() {
		return ftp.getDebugStream();
	}

	public String getDir() throws FileTransferException {
		try {
			return ftp.getDir();
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * Drains the whole enumeration eagerly into a Vector. Name, directory and link flags, size and
	 * link target are copied as they are, while the date is parsed by whatever parser the Ftp
	 * holds at call time. A ParseException on any entry aborts the whole conversion.
	 */
	private Vector convertToRemoteFiles(Enumeration dirListing) throws FileTransferException {
		Vector result = new Vector();

		try {
			while (dirListing.hasMoreElements()) {
				FtpFile f = (FtpFile) (dirListing.nextElement());

				FileTransferRemoteFile ftf = new FileTransferRemoteFile();
				ftf.setFilename(f.getFilename());
				ftf.setDirectory(f.isDirectory());
				ftf.setLink(f.isLink());
				ftf.setFilesize(f.getFilesize());
				ftf.setLinkTarget(f.getLinkTarget());

				// This parses with the parser installed right now, which is why the MLSD branches
				// of getDirListing swap in MLSDParser before calling this method.
				ftf.setFileDate(ftp.getFtpFileParser().getDateTime(f));

				result.addElement(ftf);
				// Once the static controlFlag on FileTransferEvent is nonzero, the loop stops
				// after adding the current entry. Later entries are left out of the result.
				if (FileTransferEvent.controlFlag != 0)
					break;
			}
		} catch (ParseException pe) {
			throw new FileTransferException(pe.getMessage(), pe);
		}

		return result;
	}


	/**
	 * If true (the default) MLSD listings are used to list file metadata, provided that this feature
	 * can be detected.
	 */
	public boolean getPerformMLSDListing() {
		return performMLSDListing;
	}

	public void setPerformMLSDListing(boolean performMLSDListing) {
		this.performMLSDListing = performMLSDListing;
	}


	/**
	 * The three listing modes are checked in order: MLSD, then extended, then plain. The whole
	 * listing is converted before it is returned, so the returned Enumeration no longer depends on
	 * the connection.
	 */
	public Enumeration getDirListing() throws FileTransferException {
		try {
			Enumeration dirListing = null;
			FtpFileParser parser = null;
			if (machineListingSupported && performMLSDListing) {
				// The raw listing is fetched before the parser is swapped. Dates are only parsed
				// afterwards, during convertToRemoteFiles, under the MLSD parser.
				dirListing = ftp.getMachineDirListing("");
				// MLSD output needs the MLSD parser; the previous parser is restored afterwards.
				parser = ftp.getFtpFileParser();
				ftp.setFtpFileParser(new MLSDParser());
			} else if (useExtendedDirectoryListing) {
				dirListing = ftp.getDirListing(lookupStrings[1]);
			} else {
				dirListing = ftp.getDirListing();
			}


			try {
				Vector concreteDirListing = convertToRemoteFiles(dirListing);
				return concreteDirListing.elements();
			} finally {
				// parser is non-null only in the MLSD branch. The finally block restores the
				// earlier parser even when conversion throws, so later listings are not parsed as
				// MLSD. If getMachineDirListing itself throws, nothing was swapped and nothing
				// needs restoring.
				if (parser != null) {
					ftp.setFtpFileParser(parser);
				}
			}
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * Same flow as getDirListing(), but filtered by the pattern. There is no extended-listing
	 * option here: the non-MLSD path always uses the regex listing.
	 */
	public Enumeration getDirListing(String wildcardPattern) throws FileTransferException {
		try {

			Enumeration dirListing = null;
			FtpFileParser parser = null;
			if (machineListingSupported && performMLSDListing) {
				dirListing = ftp.getMachineDirListing("", wildcardPattern);
				// MLSD output needs the MLSD parser; the previous parser is restored afterwards.
				parser = ftp.getFtpFileParser();
				ftp.setFtpFileParser(new MLSDParser());
			} else {
				dirListing = ftp.getDirListingRegex(wildcardPattern);
			}

			try {
				Vector concreteDirListing = convertToRemoteFiles(dirListing);
				return concreteDirListing.elements();
			} finally {
				if (parser != null) {
					ftp.setFtpFileParser(parser);
				}
			}
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * The raw listing text is returned without conversion, and the MLSD path is never used here.
	 */
	public String getDirListingAsString() throws FileTransferException {
		try {
			return ftp.getDirListingAsString();
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public String getDirListingAsString(String wildcardPattern) throws FileTransferException {
		try {
			return ftp.getDirListingRegexAsString(wildcardPattern);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public long getFilesize(String remoteFile) throws FileTransferException {
		try {
			return ftp.getFilesize(remoteFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public Date getFileTimestamp(String remoteFile) throws FileTransferException {
		try {
			return ftp.getFileTimestamp(remoteFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void setFileTimestamp(String remoteFile, Date timestamp) throws FileTransferException {
		try {
			ftp.setFileTimestamp(remoteFile, timestamp);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void setFileModificationTime(String remoteFile, Date timestamp) throws FileTransferException {
		try {
			ftp.setFileModificationTime(remoteFile, timestamp);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * Returns the boolean result of the Ftp checksum comparison. The checksum method further down
	 * discards that same result.
	 */
	public boolean sameChecksum(File localFile, String remoteFile) throws FileTransferException {
		try {
			return ftp.checksum(localFile, remoteFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public String getHostname() {
		return ftp.getHostname();
	}

	public File getLocalDir() {
		return ftp.getLocalDir();
	}

	public Enumeration getLocalDirListing() {
		return ftp.getLocalDirListing();
	}

	public int getMode() {
		return ftp.getMode();
	}

	public Enumeration getNameListing() throws FileTransferException {
		try {
			return ftp.getNameListing();
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public Enumeration getNameListing(String pattern) throws FileTransferException {
		try {
			return ftp.getNameListing(pattern);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public boolean getPassive() {
		return ftp.getPassive();
	}

	public String getPassword() {
		return ftp.getPassword();
	}

	public int getPort() {
		return ftp.getPort();
	}

	public long getTimeout() {
		return ftp.getTimeout();
	}

	public String getUsername() {
		return ftp.getUsername();
	}

	/**
	 * interrupt() sets the state that interrupted() reports, and the error paths in this class
	 * check that state so deliberate aborts raise no error event.
	 */
	public void interrupt() {
		ftp.interrupt();
	}

	public boolean interrupted() {
		return ftp.interrupted();
	}

	public boolean isConnected() {
		return ftp.isConnected();
	}

	public void makeDir(String dir) throws FileTransferException {
		try {
			ftp.makeDir(dir);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void makeDirRecursive(String dirPath) throws FileTransferException {
		try {
			ftp.makeDirRecursive(dirPath);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void mdelete(String remoteDir) throws FileTransferException {
		try {
			ftp.mdelete(remoteDir);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public File makeLocalDir(String dir) {
		return ftp.makeLocalDir(dir);
	}

	public void mdownload(Enumeration remoteFiles) throws FileTransferException {
		try {
			ftp.mdownload(remoteFiles);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void mdownload(String remoteFiles) throws FileTransferException {
		try {
			ftp.mdownload(remoteFiles);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void mupload(Enumeration localFiles) throws FileTransferException {
		try {
			ftp.mupload(localFiles);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void mupload(String localFiles) throws FileTransferException {
		try {
			ftp.mupload(localFiles);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void renameFile(String oldName, String newName) throws FileTransferException {
		try {
			ftp.renameFile(oldName, newName);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void reset() {
		ftp.reset();
	}

	public void resumeDownload(String remoteFile, long from) throws FileTransferException {
		try {
			ftp.resumeDownload(remoteFile, from);
		} catch (FtpException fe) {
			if (!ftp.interrupted()) {
				try {
					raiseErrorEvent(new FileTransferErrorEvent(
							this, remoteFile, ftp.getDir(), ftp.getLocalDir() + File.separator + remoteFile,
							1));
				} catch (Exception ignored) {
				}
			}
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void resumeDownload(String localFile, String remoteFile, long from) throws FileTransferException {
		try {
			// The Ftp call again takes the remote name before the local one.
			ftp.resumeDownload(remoteFile, localFile, from);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void resumeUpload(File localFile, long from) throws FileTransferException {
		try {
			ftp.resumeUpload(localFile, from);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void resumeUpload(String localFile, long from) throws FileTransferException {
		try {
			ftp.resumeUpload(localFile, from);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void setAscii() throws FileTransferException {
		try {
			ftp.setAscii();
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void setAuto(boolean isAuto) {
		ftp.setAuto(isAuto);
	}

	public void setBinary() throws FileTransferException {
		try {
			ftp.setBinary();
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void setDebug(boolean debug) {
		ftp.setDebug(debug);
	}

	public void setDebugStream(PrintStream ps) {
		ftp.setDebugStream(ps);
	}

	public void setDir(String newDir) throws FileTransferException {
		try {
			ftp.setDir(newDir);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void setDirUp() throws FileTransferException {
		try {
			ftp.setDirUp();
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void setHostname(String hostname) {
		ftp.setHostname(hostname);
	}

	public void setLocalDir(File localDir) {
		ftp.setLocalDir(localDir);
	}

	public void setErrorOnSizeCommand(boolean err) {
		ftp.setErrorOnSizeCommand(err);
	}

	public boolean getErrorOnSizeCommand() {
		return ftp.getErrorOnSizeCommand();
	}

	/**
	 * Only the message is kept, so the FtpException and its cause are not attached.
	 */
	public void setNATAddress(String address) throws FileTransferException {
		try {
			ftp.setNATAddress(address);
		} catch (FtpException e) {
			throw new FileTransferException(e.getMessage());
		}
	}

	public void setPassive(boolean value) {
		ftp.setPassive(value);
	}

	public void setPassword(String password) {
		ftp.setPassword(password);
	}

	public void setProxyAuthentication(String username, String password) {
		ftp.setProxyAuthentication(username, password);
	}

	public void setProxyHost(String proxyHost, int proxyPort) {
		ftp.setProxyHost(proxyHost, proxyPort);
	}

	public void setProxyType(String proxyType) {
		ftp.setProxyType(proxyType);
	}

	public void clearProxySettings() {
		ftp.clearProxySettings();
	}

	/**
	 * The narrowing cast keeps only the low 32 bits: 2147483648 (2^31) becomes -2147483648, and
	 * 4294967296 (2^32) becomes 0.
	 */
	public void setTimeout(long timeout) {
		ftp.setTimeout((int) timeout);
	}

	public void setUsername(String username) {
		ftp.setUsername(username);
	}

	public synchronized void setUseEPSV(boolean useEPSV) {
		ftp.setUseEPSV(useEPSV);
	}

	public synchronized void setAutoDetectIpv6(boolean autoDetectIpv6) {
		ftp.setAutoDetectIpv6(autoDetectIpv6);
	}

	public synchronized void setUseEPRT(boolean useEPRT) {
		ftp.setUseEPRT(useEPRT);
	}

	/**
	 * If true, {@link #getDirListing()} requests an extended listing instead of a regular one
	 * when MLSD listings are not used.
	 *
	 * @param useExtendedDirectoryListing whether to request an extended listing
	 */
	public synchronized void setUseExtendedDirectoryListing(boolean useExtendedDirectoryListing) {
		// Takes effect on the next no-argument getDirListing call, and only when MLSD is not used.
		this.useExtendedDirectoryListing = useExtendedDirectoryListing;
	}

	public synchronized boolean getUseEPSV() {
		return ftp.getUseEPSV();
	}

	public synchronized void setWireEncoding(String wireEncoding) {
		ftp.setWireEncoding(wireEncoding);
	}

	public void setConnectBeforeCommand(boolean connectBeforeCommand) {
		ftp.setConnectBeforeCommand(connectBeforeCommand);
	}

	public synchronized String getWireEncoding() {
		return ftp.getWireEncoding();
	}

	/**
	 * Unlike most methods here, this one and getLocalChecksum let FtpException escape without
	 * wrapping it.
	 */
	public String getRemoteFileChecksum(String remoteFile) throws FtpException {
		return ftp.getRemoteFileChecksum(remoteFile);
	}

	public String getLocalChecksum(File localFile) throws FtpException {
		return ftp.getLocalChecksum(localFile);
	}

	public void upload(byte[] data, String remoteFile) throws FileTransferException {
		try {
			ftp.upload(data, remoteFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void upload(byte[] data, String path, boolean append) throws FileTransferException {
		try {
			ftp.upload(data, path, append);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * The remote directory is captured before the upload, so a failure event can name where the
	 * file was going. If getDir itself fails, remoteFile stays null and that failure is the one
	 * rethrown. The final 0 marks the upload side.
	 */
	public void upload(File localFile) throws FileTransferException {
		String remoteFile = null;
		try {
			remoteFile = ftp.getDir();
			ftp.upload(localFile);
		} catch (FtpException fe) {
			if (!ftp.interrupted())
				raiseErrorEvent(new FileTransferErrorEvent(
						this, localFile.getName(), remoteFile, localFile.getPath(), 0));
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void upload(File localFile, boolean append) throws FileTransferException {
		try {
			ftp.upload(localFile, append);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void upload(String remoteFile, File localFile) throws FileTransferException {
		String path = null;
		try {
			path = ftp.getDir();
			ftp.upload(remoteFile, localFile);
		} catch (FtpException fe) {
			// Reports the failure unless it was a deliberate interrupt, using the directory
			// captured before the upload started.
			if (!ftp.interrupted())
				raiseErrorEvent(new FileTransferErrorEvent(this, localFile.getName(), path, localFile.getPath(), 0));
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * This overload is told apart from upload(String, File) only by parameter order, and it raises
	 * no error event on failure.
	 */
	public void upload(File localFile, String remoteFile) throws FileTransferException {
		try {
			ftp.upload(localFile, remoteFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void upload(File localFile, String remoteFile, boolean altRestartMethod) throws FileTransferException {
		try {
			ftp.upload(localFile, remoteFile, altRestartMethod);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void upload(String localFile) throws FileTransferException {
		try {
			ftp.upload(localFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void upload(String localFile, boolean append) throws FileTransferException {
		try {
			ftp.upload(localFile, append);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void upload(String localFile, String remoteFile) throws FileTransferException {
		try {
			ftp.upload(localFile, remoteFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void upload(String localFile, String remoteFile, boolean append) throws FileTransferException {
		try {
			ftp.upload(localFile, remoteFile, append);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * The three uploadUnique overloads keep only the message, so the cause is lost.
	 */
	public String uploadUnique(String localFile) throws FileTransferException {
		try {
			return ftp.uploadUnique(localFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage());
		}
	}

	public String uploadUnique(File localFile) throws FileTransferException {
		try {
			return ftp.uploadUnique(localFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage());
		}
	}

	public String uploadUnique(InputStream stream, String remoteFile) throws FileTransferException {
		try {
			return ftp.uploadUnique(stream, remoteFile);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage());
		}
	}

	public void uploadDir(File localDir) throws FileTransferException {
		try {
			ftp.uploadDir(localDir);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void uploadDir(File localDir, String fileNameMask) throws FileTransferException {
		try {
			ftp.uploadDir(localDir, fileNameMask);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	public void uploadDir(File localDir, int depth, boolean subdirs, String fileNameMask) throws FileTransferException {
		uploadDir(localDir, depth, 0, subdirs, fileNameMask);
	}

	public void uploadDir(File localDir, int depth, int maxDepth, boolean subdirs, String fileNameMask) throws FileTransferException {
		try {
			ftp.uploadDir(localDir, depth, subdirs, fileNameMask);
		} catch (FtpException fe) {
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	/**
	 * Checks for null before the add; adding an already registered listener has no effect because
	 * the set ignores duplicates.
	 */
	public void addFileTransferListener(FileTransferListener listener) {
		Checks.checkNotNull(listener);
		listeners.add(listener);
	}

	public void removeFileTransferListener(FileTransferListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Here the FtpException itself becomes the cause, rather than its inner exception.
	 */
	public InputStream getInputStream(String remoteName, long beginFrom) throws FileTransferException {
		try {
			return ftp.getInputStream(remoteName, beginFrom);
		} catch (FtpException ex) {
			throw new FileTransferException(ex.getMessage(), ex);
		}
	}

	public Object getImplementation() {
		return ftp;
	}

	public OutputStream getOutputStream(String remoteFile, long beginFrom, boolean append) throws FileTransferException {
		try {
			return ftp.getOutputStream(remoteFile, beginFrom, append);
		} catch (FtpException ex) {
			throw new FileTransferException(ex.getMessage(), ex);
		}
	}

	/**
	 * The copy gets the same host, port, user, password, local directory and listeners (in a fresh
	 * set), plus the debug stream and debug flag. Other settings, such as passive mode, timeout,
	 * proxy or the MLSD and extended-listing preferences, are not carried over. The copy starts
	 * unconnected, so connect() must run on it before use.
	 */
	public FileTransfer copy() {
		FtpTransfer copy = new FtpTransfer(
				ftp.getHostname(), ftp.getPort(), ftp.getUsername(), ftp.getPassword(), ftp.getLocalDir(),
				listeners);
		copy.setDebugStream(getDebugStream());
		copy.setDebug(getDebug());
		return copy;
	}

	public void setBlockTransferSize(int blockTransferSize) {
		ftp.setBlockTransferSize(blockTransferSize);
	}

	public int getBlockTransferSize() {
		return ftp.getBlockTransferSize();
	}

	public void setCompression(boolean compression) {
		ftp.setCompression(compression);
	}

	public void setPort(int port) {
		ftp.setPort(port);
	}

	/**
	 * Any Exception is caught and wrapped whole as the cause.
	 */
	public boolean isFeatureSupported(String feature) throws FileTransferException {
		try {
			return ftp.isFeatureSupported(feature);
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		}
	}

	public void checksum(File localFile, String remoteFile) throws FileTransferException {
		try {
			ftp.checksum(localFile, remoteFile);
		} catch (Exception ex) {
			throw new FileTransferException(ex);
		}
	}

	public void abortDownloadThreads() {
		ftp.abortDownloadThreads();
	}

	public void abortDownloadThread(String remoteFile) {
		ftp.abortDownloadThread(remoteFile);
	}

	public void abortUploadThread(String localFile) {
		ftp.abortUploadThread(localFile);
	}

	public void abortUploadThreads() {
		ftp.abortUploadThreads();
	}

	public void downloadDir(String remoteDir, int maxDepth, boolean recursive, int maxPoolSize) throws FileTransferException {
		try {
			ftp.downloadDir(remoteDir, maxDepth, recursive, maxPoolSize);
		} catch (FtpException fe) {
			// The stack trace goes to standard error before the exception is wrapped, so this
			// failure is both printed and thrown.
			fe.printStackTrace();
			throw new FileTransferException(fe.getMessage(), fe.getException());
		}
	}

	@SuppressWarnings("unchecked")
	public Vector getRemoteFileList(String startDirectory) throws FileTransferException {
		try {
			return ftp.getRemoteFileList(startDirectory);
		} catch (FtpException ex) {
			throw new FileTransferException(ex.getMessage(), ex);
		}
	}

	public int getRecursiveDirectoryFileCount(String remoteFile) {
		return ftp.getRecursiveDirectoryFileCount(remoteFile);
	}

	public long getRecursiveDirectorySize(String remoteFile) {
		return ftp.getRecursiveDirectorySize(remoteFile);
	}

	public void uploadDir(File localFile, int maxDepth, boolean recursive, String fileNameMask, int maxPoolSize)
		throws FileTransferException {

		try {
			ftp.uploadDir(localFile, maxDepth, recursive, fileNameMask, maxPoolSize);
		} catch (FtpException ex) {
			throw new FileTransferException(ex.getMessage(), ex.getException());
		}
	}

	public void resumeUpload(File localFile, String remoteHost, long num) throws FileTransferException {
		try {
			// remoteHost is handed straight to the Ftp call as its second argument.
			ftp.resumeUpload(localFile, remoteHost, num);
		} catch (FtpException ex) {
			// getDir runs inside the guarded block, so a failing directory lookup only suppresses
			// the event, and the original failure is still rethrown.
			if (!ftp.interrupted()) {
				try {
					raiseErrorEvent(new FileTransferErrorEvent(this, localFile.getName(), ftp.getDir(), localFile.getPath(), 0));
				} catch (Exception ignored) {
				}
			}
			throw new FileTransferException(ex.getMessage(), ex.getException());
		}
	}

	/**
	 * Delivers the event to the listeners in set order through event.accept, which picks the
	 * listener callback. Delivery stops after the current listener once
	 * FileTransferEvent.controlFlag is nonzero.
	 */
	protected void raiseEvent(FileTransferEvent event) {
		for (FileTransferListener listener : listeners) {
			event.accept(listener);
			if (FileTransferEvent.controlFlag != 0)
				break;
		}
	}

	/**
	 * Only listeners that also implement FileTransferErrorListener receive the event. The
	 * controlFlag check still runs after each listener, whether or not it received the event.
	 */
	protected void raiseErrorEvent(FileTransferErrorEvent event) {
		for (FileTransferListener listener : listeners) {
			if (listener instanceof FileTransferErrorListener)
				((FileTransferErrorListener) listener).error(event);
			if (FileTransferEvent.controlFlag != 0)
				break;
		}
	}

	/**
	 * Registered once per instance by the constructor. Each callback builds the matching
	 * FileTransfer event with the outer FtpTransfer as source and passes it to raiseEvent or
	 * raiseErrorEvent, so listeners never see Ftp types.
	 */
	protected class FtpEventConverter implements FtpErrorListener {

		public void changeDir(FtpChangeDirEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferChangeDirEvent(
					FtpTransfer.this, ftpEvent.getDirectory()));
		}

		public void deleteFile(FtpDeleteFileEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferDeleteFileEvent(
					FtpTransfer.this, ftpEvent.getFile(), ftpEvent.getPath()));
		}

		public void deleteDir(FtpDeleteDirEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferDeleteDirEvent(
					FtpTransfer.this, ftpEvent.getDirectory(), ftpEvent.getPath()));
		}

		public void renameFile(FtpRenameFileEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferRenameFileEvent(
					FtpTransfer.this, ftpEvent.getOldName(),
					ftpEvent.getNewName(), ftpEvent.getPath()));
		}

		public void createDir(FtpCreateDirEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferCreateDirEvent(
					FtpTransfer.this, ftpEvent.getDirectory(), ftpEvent.getPath()));
		}

		public void commandSent(FtpCommandEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferCommandEvent(
					FtpTransfer.this, ftpEvent.getCommand()));
		}

		public void connected(FtpConnectedEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferConnectedEvent(
					FtpTransfer.this, ftpEvent.getHostname()));
		}

		/**
		 * Lost connections are dropped, and listeners get no event for them. Orderly disconnects
		 * are still forwarded below.
		 */
		public void connectionLost(FtpConnectionLostEvent ftpEvent) {
		}

		public void disconnected(FtpDisconnectedEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferDisconnectedEvent(
					FtpTransfer.this, ftpEvent.getHostname()));
		}

		public void download(FtpDownloadEvent ftpEvent) {
			// The size and time are passed on as the Ftp event reports them, and the last argument
			// is fixed at false for every forwarded download.
			FtpTransfer.this.raiseEvent(new FileTransferDownloadEvent(
					FtpTransfer.this, ftpEvent.getFilename(), ftpEvent.getPath(),
					ftpEvent.getLocalPath(), ftpEvent.getSize(), ftpEvent.getTime(), false));
		}

		/**
		 * Listing events are dropped, so listeners learn about listings only through the return
		 * values of the listing methods.
		 */
		public void listing(FtpListingEvent ftpEvent) {
		}

		public void progress(FtpProgressEvent ftpEvent) {
			// The byte counts are forwarded unchanged; no totals or percentages are computed here.
			FtpTransfer.this.raiseEvent(new FileTransferProgressEvent(
					FtpTransfer.this, ftpEvent.getFilename(), ftpEvent.getAbsolutePath(),
					ftpEvent.getLocalFilePath(), ftpEvent.getMode(), ftpEvent.getBytes(),
					ftpEvent.getReadBytes(), ftpEvent.getTotalBytes()));
		}

		public void responseReceived(FtpResponseEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferResponseEvent(
					FtpTransfer.this, ftpEvent.getResponse()));
		}

		public void upload(FtpUploadEvent ftpEvent) {
			FtpTransfer.this.raiseEvent(new FileTransferUploadEvent(
					FtpTransfer.this, ftpEvent.getFilename(), ftpEvent.getPath(),
					ftpEvent.getLocalPath(), ftpEvent.getSize(), ftpEvent.getTime()));
		}

		public void error(FtpErrorEvent ftpEvent) {
			// The mode is compared with 0L, so 0 maps to 0 and any other value, for example 2,
			// maps to 1. This matches the 0 for uploads and 1 for downloads used by the direct
			// error events above.
			FtpTransfer.this.raiseErrorEvent(new FileTransferErrorEvent(
					FtpTransfer.this, ftpEvent.getFilename(), ftpEvent.getPath(),
					ftpEvent.getLocalPath(),
					ftpEvent.getMode() == 0L ? 0 : 1)
			);
		}
	}
}
