/*
 * Maps the session-level file-system operations of a file-transfer service onto virtual file
 * system entries, and reports each outcome as an event on a shared event bus. A session is created
 * by connect(), which loads transfer limits through that bus; the other methods resolve paths
 * through the session's navigator and run permission, hidden-entry, quota and rule checks before
 * touching an entry. Successful and failed operations each fire a matching event with a success
 * flag. Transfer counters and start times live on the Session and are updated by the open and
 * completion callbacks. Completion hooks for downloads and uploads are handed to runner and
 * handler objects; upload handlers get the shared executor.
 */
package com.elrorio.inet.mft.subsystems.transport;

import com.elrorio.StreamHasher;
import com.elrorio.inet.TransferLimitsRequest;
import com.elrorio.inet.mft.FileOperationRule;
import com.elrorio.inet.mft.common.FileDownloadQuotaExceededEvent;
import com.elrorio.inet.mft.common.FileUploadQuotaExceededEvent;
import com.elrorio.inet.mft.subsystems.HookManager;
import com.elrorio.inet.mft.subsystems.searching.SearchService;
import com.elrorio.inet.mft.transport.events.CommandReceivedEvent;
import com.elrorio.inet.mft.transport.events.DirectoryChangeEvent;
import com.elrorio.inet.mft.transport.events.DirectoryCreateEvent;
import com.elrorio.inet.mft.transport.events.DirectoryDeleteEvent;
import com.elrorio.inet.mft.transport.events.FileDeleteEvent;
import com.elrorio.inet.mft.transport.events.FileDownloadEvent;
import com.elrorio.inet.mft.transport.events.FileDownloadStartedEvent;
import com.elrorio.inet.mft.transport.events.FileRenameEvent;
import com.elrorio.inet.mft.transport.events.FileUploadEvent;
import com.elrorio.inet.mft.transport.events.FileUploadStartedEvent;
import com.elrorio.inet.mft.transport.events.ReplySentEvent;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountAccessCheck;
import com.elrorio.inet.vfs.AccountOperationCheck;
import com.elrorio.inet.vfs.DownloadLimitException;
import com.elrorio.inet.vfs.EvaluationContext;
import com.elrorio.inet.vfs.FileOperationCheck;
import com.elrorio.inet.vfs.FileSystem;
import com.elrorio.inet.vfs.FileSystemNavigator;
import com.elrorio.inet.vfs.OperationRuleException;
import com.elrorio.inet.vfs.PathNotFoundException;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.Session;
import com.elrorio.inet.vfs.UploadLimitException;
import com.elrorio.inet.vfs.UploadRuleException;
import com.elrorio.inet.vfs.VfsAccessException;
import com.elrorio.inet.vfs.VfsConflictException;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.inet.vfs.VfsException;
import com.elrorio.inet.vfs.VfsOperationException;
import com.elrorio.inet.vfs.VfsQuotaException;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.IoUtils;
import com.elrorio.util.Time;
import com.elrorio.util.net.TransportAddress;
import com.elrorio.util.Token;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TransportFileOperations implements FileSystem {

    /**
     * Serves two purposes: dispatch() sends requests and checks (limits, account and operation
     * rules) and returns their results or throws, while every event built here is fired through
     * it.
     */
    final EventBus operations;

    /**
     * Carried into the quota-exceeded events and used by toString().
     */
    private final String serviceName;

    /**
     * Handed only to TransferHookRunner when a download hook is enabled.
     */
    private final HookManager hooks;

    /**
     * Used both by search() and by the download hook runner.
     */
    private final SearchService searcher;

    /**
     * Passed only to UploadCompletionHandler.
     */
    private final ExecutorService executor;

    /**
     * Filled once by the static initializer below and read only by toString(), by fixed index.
     */
    private static final String[] stringTable;

    /**
     * Global and mutable, and shared by every instance. When false, setAttributes skips the upload
     * event after running the upload handler, delete events for a directory stop after the
     * directory event, and containsFile scans all parent entries. When true, both events fire and
     * containsFile checks only the first parent entry.
     */
    public static boolean shortCircuit;

    // Strings are stored XOR-masked and decoded once at class load.
    static {
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];

        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                // The mask cycles through five constants by character position modulo 5; for index
                // 7 that is 7 % 5 = 2, so the character is XORed with 44, and XOR with the same
                // mask reverses it.
                switch (i % 5) {
                    case 0:
                        mask = 5;
                        break;
                    case 1:
                        mask = 20;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    default:
                        mask = 29;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            // Interned so that equal decoded strings share one instance.
            decoded[n] = new String(chars).intern();
        }

        stringTable = decoded;
    }


    /**
     * Stores the event bus, service name, hook manager, searcher and executor after passing each
     * through Checks.notNull.
     */
    public TransportFileOperations(
            EventBus operations, String serviceName, HookManager hooks,
            SearchService searcher, ExecutorService executor
    ) {
        Checks.notNull(operations);
        this.operations = operations;
        Checks.notNull((Object) serviceName);
        this.serviceName = serviceName;
        Checks.notNull(hooks);
        this.hooks = hooks;
        Checks.notNull(searcher);
        this.searcher = searcher;
        Checks.notNull(executor);
        this.executor = executor;
    }


    /**
     * With an unbounded LinkedBlockingQueue a ThreadPoolExecutor only creates threads beyond the
     * core size when the queue refuses a task, so this pool runs upload handlers on one worker and
     * queues the rest.
     */
    public TransportFileOperations(
            EventBus operations, String serviceName, HookManager hooks, SearchService searcher) {
        this(operations, serviceName, hooks, searcher,
                new ThreadPoolExecutor(
                    1, 10, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()));
    }

    /**
     * Creates a session for the two endpoints and copies the four transfer limits from a
     * TransferLimitsRequest answered over the event bus. These limits drive setQuota, setRateLimit
     * and the session's download and upload allowance checks. Any failure while fetching them is
     * wrapped into a VfsException, and no session is returned.
     */
    public Session connect(TransportAddress remote, TransportAddress local)
            throws VfsException {

        Session session = new Session(remote, local);

        try {
            TransferLimitsRequest resources = operations.dispatch(new TransferLimitsRequest());
            session.downloadCountLimit = resources.getDownloadCountLimit();
            session.uploadCountLimit = resources.getUploadCountLimit();
            session.downloadSizeLimit = resources.getDownloadSizeLimit();
            session.uploadSizeLimit = resources.getUploadSizeLimit();
        }
        catch (Exception e) {
            throw VfsException.wrap(e);
        }

        return session;
    }

    /**
     * Resolves a path through the session's navigator. A missing path becomes VfsAccessException,
     * so callers see it as a denial; every other failure is wrapped.
     */
    public VfsEntry getNode(Session session, String path) throws VfsException {
        try {
            return session.navigator.resolve(path);
        }
        catch (PathNotFoundException e) {
            throw new VfsAccessException();
        }
        catch (Exception e) {
            throw VfsException.wrap(e);
        }
    }

    /**
     * Unlike getNode, a missing parent path is not mapped to VfsAccessException here; it reaches
     * the caller wrapped like any other error.
     */
    public VfsEntry getChild(Session session, String path, String child)
            throws VfsException {

        try {
            VfsEntry parent = session.navigator.resolve(path);
            return parent.getChild(child);
        }
        catch (Exception e) {
            throw VfsException.wrap(e);
        }
    }

    public InputStream openInputStream(Session session, String path, long offset)
            throws VfsException {

        return openInputStream(session, getNode(session, path), offset);
    }

    /**
     * Runs the download checks before opening. removeFile checks permission, the session quota and
     * the account rule; removeDirectory rejects hidden entries; makeDirectory runs any enabled
     * download hook. If any of them throws, the stream is never opened and no start event fires.
     */
    public InputStream openInputStream(Session session, VfsEntry entry, long offset)
            throws VfsException {

        removeFile(session, entry);
        removeDirectory(session, entry);
        makeDirectory(session, entry);

        try {
            InputStream is = entry.openInputStream(offset);
            fireDownloadStarted(session, entry);
            // Recorded after the start event so that fireDownloaded and fireDownloadFailed can
            // measure the transfer time from this point.
            session.downloadStartTime = Time.now();
            return is;
        }
        catch (Exception e) {
            // A failed open still reports a start event, with its success flag set to false.
            fireDownloadStartFailed(session, entry);
            throw VfsException.wrap(e);
        }
    }

    public OutputStream openOutputStream(Session session, String path, long offset)
            throws VfsException {

        return openOutputStream(session, getNode(session, path), offset);
    }

    /**
     * Only upload checks and the hidden-entry check run here; download hooks apply only on the
     * read side.
     */
    public OutputStream openOutputStream(Session session, VfsEntry entry, long offset)
            throws VfsException {

        // An offset above zero also needs append permission, so resuming an upload is checked more
        // strictly than a fresh write.
        checkUploadAllowed(session, entry, offset);
        removeDirectory(session, entry);

        try {
            OutputStream os = entry.openOutputStream(offset);
            fireUploadStarted(session, entry);
            // Read later by fireUploaded, fireUploadFailed and the upload handler to compute
            // elapsed time.
            session.uploadStartTime = Time.now();
            return os;
        }
        catch (Exception e) {
            fireUploadStartFailed(session, entry);
            throw VfsException.wrap(e);
        }
    }

    /**
     * Rejects a value above the session's download size limit. With a limit of 1000, a quota of
     * 2000 fires the download quota event and throws VfsConflictException, while 1000 passes
     * because the test is strictly less-than. With no limit set, every value passes.
     */
    public void setQuota(Session session, long quota) throws VfsOperationException {
        if (session.downloadSizeLimit != null && session.downloadSizeLimit < quota) {
            fireDownloadQuotaExceeded2(session);
            throw new VfsConflictException();
        }
    }

    /**
     * Mirrors setQuota but tests the session's upload size limit and fires the upload quota event.
     */
    public void setRateLimit(Session session, long rate) throws VfsOperationException {
        if (session.uploadSizeLimit != null && session.uploadSizeLimit < rate) {
            fireUploadQuotaExceeded2(session);
            throw new VfsConflictException();
        }
    }

    /**
     * Runs three download checks in order: the entry's download permission, the session's download
     * allowance, and an AccountAccessCheck dispatched over the bus. A DownloadLimitException from
     * that check becomes VfsConflictException, and any other failure becomes
     * VfsOperationException.
     */
    public void removeFile(Session session, VfsEntry entry) throws VfsOperationException {
        if (!entry.getPermissions().isFileDownloadingAllowed()) {
            throw new VfsOperationException();
        }

        if (!session.isDownloadAllowed()) {
            // Fires before throwing so listeners learn of the refusal; the event unboxes
            // downloadCountLimit, so that limit must be set whenever the session refuses a
            // download.
            fireDownloadQuotaExceeded(session);
            throw new VfsOperationException();
        }

        try {
            operations.dispatch(new AccountAccessCheck(session.account, entry));
        }
        catch (DownloadLimitException ignore) {
            throw new VfsConflictException();
        }
        catch (Exception ignore) {
            throw new VfsOperationException();
        }
    }

    /**
     * A hidden entry passes only when the session has hidden files both accessible and visible;
     * entries that are not hidden always pass.
     */
    public void removeDirectory(Session session, VfsEntry entry)
            throws VfsOperationException {

        if (entry.isHidden() && (!session.hiddenFilesAccessible || !session.hiddenFilesVisible)) {
            throw new VfsOperationException();
        }
    }

    /**
     * Only entries that also implement EvaluationContext can carry download settings. For them, an
     * enabled setting runs the transfer hook runner with this session's bus, hooks and searcher
     * before the stream is opened.
     */
    public void makeDirectory(Session session, VfsEntry entry) throws VfsException {
        if (entry instanceof EvaluationContext) {
            EvaluationContext context = (EvaluationContext)entry;
            if (context.getDownloadSettings().isEnabled()) {
                new TransferHookRunner(operations, session, entry, hooks, searcher).execute();
            }
        }
    }

    public void broadcastEvent(Session session, Object message) {
        fireCommandReceived(session, message);
    }

    public void dispatchEvent(Session session, Object message) {
        fireReplySent(session, message);
    }

    /**
     * Called when a download ends successfully. It adds one to the count and the transferred
     * amount to the byte total, so 100 bytes already downloaded plus an offset of 50 gives 150,
     * then fires the success event with the time since downloadStartTime.
     */
    public void setLastModified(Session session, VfsEntry entry, long offset) {
        session.downloadCount++;
        session.downloadedBytes += offset;
        fireDownloaded(session, entry, offset);
    }

    /**
     * Counters stay unchanged on failure; only the failure event is fired.
     */
    public void setLength(Session session, VfsEntry entry, long offset) {
        fireDownloadFailed(session, entry, offset);
    }

    public void setPermissions(Session session, VfsEntry entry, long offset) {
        setAttributes(session, entry, offset, Collections.<String, Object>emptyMap());
    }

    /**
     * Counters are updated first, whatever happens next. If the entry's upload settings are
     * enabled, the completion handler runs, and the success event is fired here only when
     * shortCircuit is true. Otherwise the event is fired directly with the given attribute map.
     */
    public void setAttributes(Session session, VfsEntry entry, long offset, Map<String, Object> m) {
        session.uploadCount++;
        session.uploadedBytes += offset;

        if (isDownloadHookEnabled(entry)) {
            runUploadHandler(session, entry, offset, m);
            if (!shortCircuit) {
                return;
            }
        }

        fireUploaded(session, entry, offset, m);
    }

    public void setAccessTime(Session session, VfsEntry entry, long offset) {
        updateAttributes(session, entry, offset, Collections.<String, Object>emptyMap());
    }

    /**
     * Failed uploads leave the upload counters untouched and only report the event.
     */
    public void updateAttributes(Session session, VfsEntry entry, long offset, Map<String, Object> m) {
        fireUploadFailed(session, entry, offset, m);
    }

    /**
     * Applies the same checks as an upload at offset 0, so append permission is not needed. It
     * then opens an output stream at offset 0 and closes it at once; no upload events are fired
     * and no counters change.
     */
    public VfsEntry copy(Session session, VfsEntry entry) throws VfsException {
        checkUploadAllowed(session, entry, 0);
        removeDirectory(session, entry);

        try {
            OutputStream os = entry.openOutputStream(0);
            IoUtils.close(os);
            return entry;
        }
        catch (Exception e) {
            throw VfsException.wrap(e);
        }
    }

    public VfsEntry move(Session session, VfsEntry entry) throws VfsException {
        return copy(session, entry);
    }

    /**
     * Resolves the path, rejects directories with VfsAccessException, then deletes the entry
     * non-recursively. A SecurityException becomes VfsOperationException without a failure event,
     * while other errors fire the file-delete failure event before being wrapped.
     */
    public VfsEntry getParent(Session session, String path) throws VfsException {
        VfsEntry entry = getNode(session, path);
        checkFileOnly(entry);

        try {
            entry.delete(false);
            fireFileDeleted(session, entry);
            return entry;
        }
        catch (SecurityException ignore) {
            throw new VfsOperationException();
        }
        catch (Exception e) {
            fireFileDeleteFailed(session, entry);
            throw VfsException.wrap(e);
        }
    }

    /**
     * Returns the bytes that StreamHasher computes over the whole stream opened at offset 0, not
     * the raw content. Any failure, including a missing path, is wrapped.
     */
    public byte[] readAll(Session session, String path) throws VfsException {
        try {
            VfsEntry entry = getNode(session, path);
            InputStream is = entry.openInputStream(0);
            byte[] bytes = StreamHasher.hashStream(is);
            return bytes;
        }
        catch (Exception e) {
            throw VfsException.wrap(e);
        }
    }

    /**
     * Checks the file operation rule with directory scope before calling mkdir on the resolved
     * entry. Success fires the directory-created event; as elsewhere, a SecurityException skips
     * the failure event.
     */
    public VfsEntry createFile(Session session, String path) throws VfsException {
        VfsEntry entry = getNode(session, path);
        checkDirectoryOperation(entry);

        try {
            entry.mkdir();
            fireDirectoryCreated(session, entry);
            return entry;
        }
        catch (SecurityException ignore) {
            throw new VfsOperationException();
        }
        catch (Exception e) {
            fireDirectoryCreateFailed(session, entry);
            throw VfsException.wrap(e);
        }
    }

    /**
     * Accepts only directories, then deletes with the given recursive flag and reports
     * directory-delete events.
     */
    public VfsEntry createFile(Session session, String path, boolean recursive)
            throws VfsException {

        VfsEntry entry = getNode(session, path);
        checkDirectoryOnly(entry);

        try {
            entry.delete(recursive);
            fireDirectoryDeleted(session, entry);
            return entry;
        }
        catch (SecurityException ignore) {
            throw new VfsOperationException();
        }
        catch (Exception e) {
            fireDirectoryDeleteFailed(session, entry);
            throw VfsException.wrap(e);
        }
    }

    public List<Token> listByName(Session session, String name) throws VfsException {
        return listRecursive(session, getNode(session, name));
    }

    /**
     * Lists a directory's contents through the navigator by the entry's path, after the
     * directory-only and hidden-entry checks.
     */
    public List<Token> listRecursive(Session session, VfsEntry entry)
            throws VfsException {

        checkDirectoryOnly(entry);
        removeDirectory(session, entry);


        try {
            List<Token> list = session.navigator.list(entry.getPath());
            onListed(session, entry);
            return list;
        }
        catch (Exception e) {
            onListFailed(session, entry);
            throw VfsException.wrap(e);
        }
    }

    /**
     * Directories are listed through the navigator; any other entry yields a one-element list
     * holding its own token.
     */
    public List<Token> listChildren(Session session, VfsEntry entry)throws VfsException {
        return entry.isDirectory() ? listRecursive(session, entry) : list(session, entry);
    }

    public List<Token> list(Session session, VfsEntry entry) throws VfsException {
        // A non-directory still goes through the hidden-entry check before its token is returned.
        removeDirectory(session, entry);
        return CollectionUtils2.linkedListOf(new Token[]{entry.toToken()});
    }

    /**
     * Both names are resolved first, so a target that cannot be resolved fails with
     * VfsAccessException before any rename check runs. The target entry is returned on success.
     */
    public VfsEntry rename(Session session, String path, String uuid)
            throws VfsException {

        VfsEntry entry = getNode(session, path);
        VfsEntry target = getNode(session, uuid);

        checkRenameAllowed(session, entry, target);

        try {
            entry.renameTo(target);
            fireFileRenamed(session, entry, target);
            return target;
        }
        catch (Exception e) {
            fireFileRenameFailed(session, entry, target);
            throw VfsException.wrap(e);
        }
    }

    /**
     * Deletes a file or directory. It refuses the navigator's current directory and any of its
     * parent entries, so the session's working location cannot be removed from under it.
     */
    public VfsEntry createDirectory(Session session, String path, boolean recursive)
            throws VfsException {

        VfsEntry entry = getNode(session, path);
        checkDestinationAvailable(session.navigator, entry);

        // Read before the delete so the choice of events does not depend on what the entry reports
        // after it is gone.
        boolean isDirectory = entry.isDirectory();

        try {
            entry.delete(recursive);
            fireDeleteEvents(session, entry, isDirectory);
            return entry;
        }
        catch (SecurityException ignore) {
            throw new VfsOperationException();
        }
        catch (Exception e) {
            fireDeleteFailureEvents(session, entry, isDirectory);
            throw VfsException.wrap(e);
        }
    }

    public VfsEntry setMode(Session session, VfsEntry entry, long mode)
            throws VfsException {

        try {
            entry.setMode(mode);
            return entry;
        }
        catch (Exception e) {
            throw VfsException.wrap(e);
        }
    }

    /**
     * Resolves the path and applies the mode through setMode.
     */
    public VfsEntry createLink(Session session, String path, long mode)
            throws VfsException {

        return setMode(session, getNode(session, path), mode);
    }

    /**
     * Changes the session's working directory to the path. The previous directory is read first so
     * the change event can carry both the old and the new entry. The path is resolved once through
     * getNode, so a missing path fails there before the directory changes.
     */
    public VfsEntry getMetadata(Session session, String path) throws VfsException {
        VfsEntry entry = getNode(session, path);

        try {
            VfsEntry parent = session.navigator.getCurrentDirectory();
            session.navigator.changeDirectory(path);
            fireDirectoryChanged(session, parent, entry);
            return entry;
        }
        catch (PathNotFoundException ignore) {
            throw new VfsAccessException();
        }
        catch (Exception e) {
            throw new VfsException(e);
        }
    }

    /**
     * The root must exist, or VfsAccessException is thrown. Matches go to a SearchResultCollector
     * bound to this instance and session, and the method returns only the root entry.
     */
    public VfsEntry search(Session session, String root, Set<String> patterns)
            throws VfsException {

        VfsEntry entry = getNode(session, root);
        if (!entry.exists()) {
            throw new VfsAccessException();
        }

        searcher.search(new SearchResultCollector(this, session), operations, session.account,
            entry, patterns);

        return entry;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, placing table entries by fixed index between the field
        // values and the literal quote and closing-brace characters.
        return stringTable[4] + operations + stringTable[0] + serviceName +
            '\'' + stringTable[3] + hooks + stringTable[2] + searcher +
            stringTable[1] + executor + '}';
    }


    /**
     * Checks run in a fixed order: upload permission, then append permission when the offset is
     * above zero, then the session's upload allowance, and last the AccountOperationCheck over the
     * bus. For example, an offset of 10 on an entry without append permission fails at the second
     * check, before any quota event. UploadRuleException maps to VfsQuotaException,
     * UploadLimitException to VfsConflictException, and anything else to VfsOperationException.
     */
    private void checkUploadAllowed(Session session, VfsEntry entry, long offset)
            throws VfsOperationException {

        if (!entry.getPermissions().isFileUploadingAllowed()) {
            throw new VfsOperationException();
        }

        if (offset > 0 && !entry.getPermissions().isFileAppendingAllowed()) {
            throw new VfsOperationException();
        }

        if (!session.isUploadAllowed()) {
            // Unboxes uploadCountLimit, so that limit must be set whenever the session refuses an
            // upload.
            fireUploadQuotaExceeded(session);
            throw new VfsOperationException();
        }

        try {
            operations.dispatch(new AccountOperationCheck(session.account, entry));
        }
        catch (UploadRuleException ignore) {
            throw new VfsQuotaException();
        }
        catch (UploadLimitException ignore) {
            throw new VfsConflictException();
        }
        catch (Exception ignore2) {
            throw new VfsOperationException();
        }
    }

     /**
      * Fails when the entry is the navigator's current directory or one of its parent entries, as
      * found by containsFile.
      */
     private void checkDestinationAvailable(FileSystemNavigator navigator, VfsEntry entry)
             throws VfsOperationException {

         if (navigator.getCurrentDirectory().equals(entry)) {
             throw new VfsOperationException();
         }

         checkNotContained(navigator, entry);
     }

    private void checkDirectoryOperation(VfsEntry entry) throws VfsException {
        checkOperationRule(entry, true);
    }

    private void checkNotContained(FileSystemNavigator navigator, VfsEntry entry)
            throws VfsOperationException {

        if (containsFile(navigator, entry)) {
            throw new VfsOperationException();
        }
    }

    private void checkFileOnly(VfsEntry entry) throws VfsAccessException {
        if (entry.isDirectory()) {
            throw new VfsAccessException();
        }
    }

    private void checkDirectoryOnly(VfsEntry entry) throws VfsAccessException {
        if (!entry.isDirectory()) {
            throw new VfsAccessException();
        }
    }

    /**
     * Both entries need rename permission. When the parent paths differ, the move is also refused
     * if it would go from a non-downloadable source to a downloadable target, or if the target
     * does not allow uploads. Finally the source must not be the current directory's parent, and
     * the target must pass the operation rule for the source's kind.
     */
    private void checkRenameAllowed(Session session, VfsEntry entry, VfsEntry target)
            throws VfsOperationException {

        if (!entry.getPermissions().isFileRenamingAllowed() ||
            !target.getPermissions().isFileRenamingAllowed()) {
            throw new VfsOperationException();
        }

        if (!PathUtils.getParent(entry.getPath())
                .equals(PathUtils.getParent(target.getPath()))) {

            if (!entry.getPermissions().isFileDownloadingAllowed() &&
                target.getPermissions().isFileDownloadingAllowed()) {
                throw new VfsOperationException();
            }

            if (!target.getPermissions().isFileUploadingAllowed()) {
                throw new VfsOperationException();
            }
        }

        checkNotContained(session.navigator, entry);
        checkOperationRule(target, entry.isDirectory());
    }

    /**
     * Scope is Directory when the flag is true and File otherwise. A rule rejection becomes
     * VfsQuotaException, and any other dispatch failure becomes VfsOperationException.
     */
    private void checkOperationRule(VfsEntry entry, boolean directory)
            throws VfsOperationException{

        try {
            com.elrorio.inet.mft.FileOperationRule.Scope scope = !directory ?
                com.elrorio.inet.mft.FileOperationRule.Scope.File :
                com.elrorio.inet.mft.FileOperationRule.Scope.Directory;
            operations.dispatch(new FileOperationCheck(entry, scope));
        }
        catch (OperationRuleException ignore) {
            throw new VfsQuotaException();
        }
        catch (Exception ignore) {
            throw new VfsOperationException();
        }
    }

    private void fireCommandReceived(Session session, Object message) {
        // The session may be null here, so placeholder addresses, session id and a null account
        // are used instead, and the event is still fired.
        TransportAddress remote = session != null ? session.remoteAddress : new TransportAddress("", 0);
        TransportAddress local = session != null ? session.localAddress : new TransportAddress("", 0);
        String fileSystem = session != null ? session.sessionId : "";
        Account account = session != null ? session.account : null;

        new CommandReceivedEvent(operations, remote, local, fileSystem, account, message).fire();
    }

    private void fireReplySent(Session session, Object message) {
        TransportAddress remote = session != null ? session.remoteAddress : new TransportAddress("", 0);
        TransportAddress local = session != null ? session.localAddress : new TransportAddress("", 0);
        String fileSystem = session != null ? session.sessionId : "";
        Account account = session != null ? session.account : null;

        new ReplySentEvent(operations, remote, local, fileSystem, account, message).fire();
    }

    private void fireDownloadStarted(Session session, VfsEntry entry) {
        new FileDownloadStartedEvent(operations, session.remoteAddress, session.localAddress,
            session.sessionId, session.account, entry, true).fire();
    }

    private void fireDownloadStartFailed(Session session, VfsEntry entry) {
        new FileDownloadStartedEvent(operations, session.remoteAddress, session.localAddress,
            session.sessionId, session.account, entry, false).fire();
    }

    private void fireDownloaded(Session session, VfsEntry entry, long offset) {
        new FileDownloadEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, offset, Time.elapsedSince(session.downloadStartTime), true).fire();
    }

    private void fireDownloadFailed(Session session, VfsEntry entry, long offset) {
        new FileDownloadEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, offset, Time.elapsedSince(session.downloadStartTime), false).fire();
    }

    private void fireUploaded(Session session, VfsEntry entry, long offset, Map<String, Object> m) {
        new FileUploadEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, offset, Time.elapsedSince(session.uploadStartTime), m, true).fire();
   }

    private void fireUploadFailed(Session session, VfsEntry entry, long offset, Map<String, Object> m) {
        new FileUploadEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, offset, Time.elapsedSince(session.uploadStartTime), m, false).fire();
    }

    private void fireUploadStarted(Session session, VfsEntry entry) {
        new FileUploadStartedEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, true).fire();
    }

    private void fireUploadStartFailed(Session session, VfsEntry entry) {
        new FileUploadStartedEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, false).fire();
    }

    private void fireDirectoryCreated(Session session, VfsEntry entry) {
        new DirectoryCreateEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, true).fire();
    }

    private void fireDirectoryCreateFailed(Session session, VfsEntry entry) {
        new DirectoryCreateEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, false).fire();
    }

    /**
     * For a directory the directory event always fires, and the file event follows only when
     * shortCircuit is true; for a file only the file event fires.
     */
    private void fireDeleteEvents(Session session, VfsEntry entry, boolean directory) {
        if (directory) {
            fireDirectoryDeleted(session, entry);
            if (!shortCircuit) {
                return;
            }
        }

        fireFileDeleted(session, entry);
    }

    /**
     * Same selection as fireDeleteEvents, applied to the failure events.
     */
    private void fireDeleteFailureEvents(Session session, VfsEntry entry,
            boolean directory) {

        if (directory) {
            fireDirectoryDeleteFailed(session, entry);
            if (!shortCircuit) {
                return;
            }
        }

        fireFileDeleteFailed(session, entry);
    }

    private void fireDirectoryDeleted(Session session, VfsEntry entry) {
        new DirectoryDeleteEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, true).fire();
    }

    private void fireDirectoryDeleteFailed(Session session, VfsEntry entry) {
        new DirectoryDeleteEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, false).fire();
    }

    private void fireFileDeleted(Session session, VfsEntry entry) {
        new FileDeleteEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, true).fire();
    }

    private void fireFileDeleteFailed(Session session, VfsEntry entry) {
        new FileDeleteEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, false).fire();
    }

    private void onListed(Session session, VfsEntry entry) {

    }

    private void onListFailed(Session session, VfsEntry entry) {

    }

    private void fireFileRenamed(Session session, VfsEntry entry, VfsEntry target) {
        new FileRenameEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, target, true).fire();
    }

    private void fireFileRenameFailed(Session session, VfsEntry entry,
            VfsEntry target) {

        new FileRenameEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, target, false).fire();
    }

    private void fireDownloadQuotaExceeded(Session session) {
        new FileDownloadQuotaExceededEvent(operations, session.downloadCountLimit.intValue(),
            serviceName, session.account).fire();
    }

    /**
     * Reports the size limit that setQuota compared against, instead of the count limit used by
     * fireDownloadQuotaExceeded.
     */
    private void fireDownloadQuotaExceeded2(Session session) {
        new FileDownloadQuotaExceededEvent(operations, session.downloadSizeLimit.longValue(),
                   serviceName, session.account).fire();
    }

    private void fireUploadQuotaExceeded(Session session) {
        new FileUploadQuotaExceededEvent(operations, session.uploadCountLimit.intValue(),
            serviceName, session.sessionId, session.account).fire();
    }

    /**
     * Reports the size limit used by setRateLimit, instead of the upload count limit.
     */
    private void fireUploadQuotaExceeded2(Session session) {
        new FileUploadQuotaExceededEvent(operations, session.uploadSizeLimit.longValue(),
            serviceName, session.sessionId, session.account).fire();
    }

    private void fireDirectoryChanged(Session session, VfsEntry entry,
            VfsEntry target) {

        new DirectoryChangeEvent(operations, session.remoteAddress, session.localAddress, session.sessionId,
            session.account, entry, target, true).fire();
    }

    /**
     * Tests whether the entry is among the navigator's parent entries. With shortCircuit false
     * every entry is compared until a match; with it true only the first one decides the result.
     * An empty list returns false either way.
     */
    private boolean containsFile(FileSystemNavigator navigator, VfsEntry entry) {
        // Copied once so the loop sees one value even if the static flag changes while it runs.
        boolean _short = shortCircuit;

        for (VfsEntry e : navigator.getParentEntries()) {
            boolean equals = e.equals(entry);
            if (_short) {
                return equals;
            }
            if (equals) {
                return true;
            }
            if (_short) {
                break;
            }
        }

        return false;
    }

    /**
     * Despite the name, this reads the entry's upload settings, and only for entries implementing
     * EvaluationContext; it decides whether setAttributes hands off to the upload handler.
     */
    private boolean isDownloadHookEnabled(VfsEntry entry) {
        return entry instanceof EvaluationContext &&
            ((EvaluationContext)entry).getUploadSettings().isEnabled();
    }

    /**
     * Builds the handler with the elapsed upload time measured now, from uploadStartTime, together
     * with the attribute map and the shared executor.
     */
    private void runUploadHandler(
            Session session, VfsEntry entry, long offset, Map<String, Object> m) {

        new UploadCompletionHandler(
            operations, session, entry, offset, Time.elapsedSince(session.uploadStartTime),
            m, executor).execute();
    }
}
