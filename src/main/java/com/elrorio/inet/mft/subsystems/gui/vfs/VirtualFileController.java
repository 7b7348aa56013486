/*
 * Runs the dialog that defines one virtual file entry, backed either by a local directory or by a
 * remote resource, and hands the finished descriptor to a VirtualFileCallback. create builds the
 * dialog context and its child editors. initialize must follow: it stores the session inputs, sets
 * the default permissions, key provider and DLP list, and attaches to the dialog. Dialog callbacks
 * open the child editors, whose own callbacks write results back into the session fields. Save
 * validates, builds a descriptor, clears the session and reports the result. Cancel also clears
 * and reports, so initialize is needed again before reuse.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.resources.VirtualRemoteFileDescriptor;
import com.elrorio.inet.mft.subsystems.Variables;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.variable.VariablePicker;
import com.elrorio.inet.mft.subsystems.gui.variable.VariableCallback;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.DataLossPrevention;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.PgpEncryption;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

import static com.elrorio.util.Checks.checkNonNull;

public class VirtualFileController implements FileEditorCallback, PermissionsPanelListener, KeyProviderListener, DataLossListener, VariableCallback, DialogEventListener {

    /**
     * Variable names offered by the picker; this array is shared by all instances.
     */
    private static final String[] pickerLabels = Variables.NAMES;
    private final VfsDialogContext dialogContext;
    private final PermissionsPanel permissionsPanel;
    private final KeyProviderController keyController;
    private final DataLossPanel dlpController;
    private final VariablePicker variableController;
    private final EncryptionPanel encryptionPanel;
    private VirtualFileCallback callback;
    private AccountContext accountContext;
    private SelectionLists domainBean;
    /**
     * Existing entries, consulted only to reject a duplicate path on save.
     */
    private List<VirtualFileDescriptor> descriptors;
    /**
     * This field and the two below hold session values edited through child editors; initialize
     * sets them and clearState sets them to null.
     */
    private AccessPermissions permissions;
    private KeyProvider keyProvider;
    private List<DataLossPrevention.Entry> dlpEntries;

    /*____________________________________________________________________________

        creation
      ____________________________________________________________________________
    */

    public static VirtualFileController create(Component parent, ClipboardContextMenu contextMenu) {
        // Each child editor gets the dialog context's component as its parent, not the caller's
        // parent.
        VfsDialogContext dialogContext = new VfsDialogContext(parent, contextMenu);
        PermissionsPanel filePermissionsPanel = new PermissionsPanel(dialogContext.getComponent());
        KeyProviderController keyProviderController = KeyProviderController.create(dialogContext.getComponent());
        DataLossPanel dataLossPreventionController = DataLossPanel.create(dialogContext.getComponent());
        VariablePicker variablePickerController = VariablePicker.create(dialogContext.getComponent());
        EncryptionPanel encryptionPanel = new EncryptionPanel(dialogContext.getComponent());

        return new VirtualFileController(dialogContext,
                filePermissionsPanel,
                keyProviderController,
                dataLossPreventionController,
                variablePickerController,
                encryptionPanel);
    }

    public VirtualFileController(VfsDialogContext dialogContext,
                                 PermissionsPanel permissionsPanel,
                                 KeyProviderController keyController,
                                 DataLossPanel dlpController,
                                 VariablePicker variablePickerController,
                                 EncryptionPanel encryptionPanel) {
        // Each collaborator is passed to checkNonNull before it is stored; the session fields stay
        // null until initialize runs.
        checkNonNull(dialogContext);
        this.dialogContext = dialogContext;

        checkNonNull(permissionsPanel);
        this.permissionsPanel = permissionsPanel;

        checkNonNull(keyController);
        this.keyController = keyController;

        checkNonNull(dlpController);
        this.dlpController = dlpController;

        checkNonNull(variablePickerController);
        variableController = variablePickerController;

        checkNonNull(encryptionPanel);
        this.encryptionPanel = encryptionPanel;

    }

    /*____________________________________________________________________________

        initialization
      ____________________________________________________________________________
    */

    public void initialize(VirtualFileCallback callback, AccountContext accountContext, SelectionLists domainBean, List<VirtualFileDescriptor> descriptors) {
        checkNonNull(callback);
        this.callback = callback;

        checkNonNull(accountContext);
        this.accountContext = accountContext;

        checkNonNull(descriptors);
        this.descriptors = descriptors;

        checkNonNull(domainBean);
        this.domainBean = domainBean;

        // Defaults start as all permissions granted, file-based keys and no DLP entries.
        initPermissions();
        initKeyProvider();
        initDlpEntries();
        // loadLicenseState reads accountContext and domainBean, so both must be stored before this
        // call.
        loadLicenseState();

        // Attaching comes last, so dialog events arrive only after every session field is set.
        dialogContext.attach(this);
    }

    /*____________________________________________________________________________

        dialog panel callbacks
      ____________________________________________________________________________
    */

    public void onBrowse(VfsDialogContext dialogContext) {
        // Opens the encryption panel with this controller as its callback; onPathChanged copies
        // any path it reports into the dialog's local path.
        encryptionPanel.open(this);
    }

    public void onPermissionsEdit(VfsDialogContext dialogContext) {
        // The panel is loaded from the current permissions before it is shown, so it starts from
        // the last accepted values and not from a cancelled edit.
        applyPermissions();

        permissionsPanel.show(this);
    }

    public void onKeyEdit(VfsDialogContext dialogContext) {
        // The key controller is initialized again on each edit with the current provider, so its
        // aliases are reloaded and its mode matches the last chosen provider.
        keyController.initialize(this, accountContext, keyProvider);
    }

    public void onDlpEdit(VfsDialogContext dialogContext) {
        // The panel gets the current list; a confirmed edit replaces it as a whole through
        // onDlpRulesChanged.
        dlpController.show(this, domainBean, dlpEntries);
    }

    public void onVariableEdit(VfsDialogContext dialogContext) {
        variableController.show(this, pickerLabels);
    }

    public void onSave(VfsDialogContext dialogContext) {
        try {
            // Any validation failure skips building and clearing, so the session stays intact and
            // the user can correct the input and save again.
            validate();

            this.dialogContext.clearErrors();

            VirtualFileDescriptor descriptor = buildDescriptor();

            // Clearing must follow buildDescriptor, which reads permissions, keyProvider and
            // dlpEntries, and precede the callback, so no session references remain after the
            // hand-off.
            clearState();

            callback.descriptorAdded(this, descriptor);
        } catch (PathException ex) {
            // Each failure is shown through the encryption panel with this controller, while
            // dialog errors and state are left as they are.
            encryptionPanel.showPathError(this);
        } catch (LocationException ex) {
            encryptionPanel.showLocationError(this);
        } catch (PermissionException ex) {
            encryptionPanel.showPermissionError(this);
        }
    }

    public void onCancel(VfsDialogContext dialogContext) {
        this.dialogContext.clearErrors();
        // Cancel discards the session the same way a save does, so this controller cannot be
        // reused without another initialize.
        clearState();

        callback.onAddCancelled(this);
    }

    /*____________________________________________________________________________

        child callbacks
      ____________________________________________________________________________
    */

    public void onPermissionsChanged(PermissionsPanel permissionsPanel) {
        this.permissionsPanel.reset();

        // Rebuilds the permissions object from the panel's getters; a cancelled edit only resets
        // the panel and keeps the previous permissions.
        readPermissions();
    }

    public void onPermissionsCancelled(PermissionsPanel permissionsPanel) {
        this.permissionsPanel.reset();
    }

    public void onProviderChosen(KeyProviderController controller, KeyProvider keyProvider) {
        // The new provider is used when the next local descriptor is built; remote descriptors do
        // not use it.
        this.keyProvider = keyProvider;
    }

    /**
     * Cancelling keeps the previously chosen provider.
     */
    public void onProviderCancelled(KeyProviderController controller) {
    }

    public void onDlpRulesChanged(DataLossPanel dataLossPanel, List<DataLossPrevention.Entry> entries) {
        // The list is stored as given, without copying, and later goes directly into a local
        // descriptor's DataLossPrevention.
        this.dlpEntries = entries;
    }

    public void onDlpCancelled(DataLossPanel dataLossPanel) {
    }

    public void onVariableSelected(VariablePicker variablePicker, String variable) {
        // Converts the picked name to its reference form with Variables.toReference before the
        // dialog context inserts it.
        dialogContext.insertVariable(Variables.toReference(variable));
    }

    public void onSelectionCancelled(VariablePicker variablePicker) {
    }

    public void onOpened() {
        // nothing to do
    }

    public void onPathChanged(String path) {
        dialogContext.setLocalPath(path);
    }

    public void onClosed() {
        // nothing to do
    }

    /*____________________________________________________________________________

        privates
      ____________________________________________________________________________
    */

    private void initPermissions() {
        // All ten flags are true, so a new entry starts with every access permission granted.
        permissions = new AccessPermissions(true, true, true, true, true, true, true, true, true, true);
    }

    private void initKeyProvider() {
        // New entries default to file-based keys until onProviderChosen replaces the provider.
        keyProvider = new FileKeyProvider();
    }

    private void initDlpEntries() {
        dlpEntries = new LinkedList<DataLossPrevention.Entry>();
    }

    private void loadLicenseState() {
        // The limited flag is derived from the server license type string and is passed to the
        // dialog context below.
        boolean limited = !accountContext.getServer().getLicense().getType().contains("");

        // Reset runs first; the resource names and limited flag are then applied after it.
        dialogContext.reset();
        dialogContext.setResourceNames(domainBean.getResourceNames());
        dialogContext.setLimited(limited);
        permissionsPanel.refresh();
    }

    private void applyPermissions() {
        // Copies each of the ten stored flags into its matching panel setter by name, so the order
        // of these calls has no effect, unlike the argument order in readPermissions.
        permissionsPanel.setDirectoriesListing(permissions.isDirectoriesListingAllowed());
        permissionsPanel.setDirectoryDeletion(permissions.isDirectoryDeletionAllowed());
        permissionsPanel.setDirectoryMaking(permissions.isDirectoryMakingAllowed());
        permissionsPanel.setFileAppending(permissions.isFileAppendingAllowed());
        permissionsPanel.setFileDeletion(permissions.isFileDeletionAllowed());
        permissionsPanel.setFileDownloading(permissions.isFileDownloadingAllowed());
        permissionsPanel.setFileListing(permissions.isFileListingAllowed());
        permissionsPanel.setFileRenaming(permissions.isFileRenamingAllowed());
        permissionsPanel.setFileUploading(permissions.isFileUploadingAllowed());
        permissionsPanel.setSubdirectoriesBrowsing(permissions.isSubdirectoriesBrowsingAllowed());
    }

    private void validate() throws PathException, LocationException, PermissionException {
        // The path is checked before the location, so an entry that fails both reports only the
        // path error.
        checkPath();
        checkLocation();
    }

    private void checkPath() throws PathException {
        String path = dialogContext.getPath();

        // An empty path is invalid, and so is "/data" when an existing descriptor's path equals
        // "/data" exactly. The comparison is case-sensitive and uses the raw text before
        // resolvePath.
        boolean valid = (path.length() != 0) && !isKnownPath(path);

        if (!valid) {
            throw new PathException();
        }
    }

    private boolean isKnownPath(String path) {
        for (VirtualFileDescriptor descriptor : descriptors) {
            boolean known = (descriptor.getPath().equals(path));

            if (ConstantFlags.active) {
                return known;
            }

            if (known) {
                return true;
            }

            if (ConstantFlags.active) {
                break;
            }
        }

        // With an empty descriptor list the loop does not run and the path counts as unknown.
        return false;
    }

    private void checkLocation() throws LocationException {
        // A location exists when a remote path is chosen or the local path has text other than
        // whitespace. For example, a local path of "  " with no remote path fails.
        boolean active = (dialogContext.getRemotePath() != null) || (dialogContext.getLocalPath().trim().length() != 0);

        if (!active) {
            throw new LocationException();
        }
    }

    private VirtualFileDescriptor buildDescriptor() {
        // A non-null remote path takes precedence even when a local path was also entered.
        return dialogContext.getRemotePath() == null ? buildLocalDescriptor() : buildRemoteDescriptor();
    }

    private void readPermissions() {
        // Arguments are positional and must follow the AccessPermissions constructor order: file
        // downloading, uploading, deletion, appending, listing and renaming, then directories
        // listing, directory making, directory deletion and subdirectory browsing.
        permissions = new AccessPermissions(
                permissionsPanel.getFileDownloading(),
                permissionsPanel.getFileUploading(),
                permissionsPanel.getFileDeletion(),
                permissionsPanel.getFileAppending(),
                permissionsPanel.getFileListing(),
                permissionsPanel.getFileRenaming(),
                permissionsPanel.getDirectoriesListing(),
                permissionsPanel.getDirectoryMaking(),
                permissionsPanel.getDirectoryDeletion(),
                permissionsPanel.getSubdirectoriesBrowsing()
        );
    }

    private VirtualFileDescriptor buildLocalDescriptor() {
        // Local descriptors carry the local path, buffer size, PGP encryption built from the
        // chosen key provider and the dialog's key, and DLP built from the entry list and the
        // dialog's rules.
        return new VirtualLocalFileDescriptor(resolvePath(dialogContext.getPath()), permissions,
                dialogContext.isOverwrite(),
                dialogContext.isAutoRename(),
                dialogContext.isPreserveTimestamps(),
                dialogContext.getLocalPath(),
                dialogContext.getBufferSize(),
                new PgpEncryption(keyProvider, dialogContext.getEncryptionKey()),
                new DataLossPrevention(dlpEntries, dialogContext.getDlpRules()));
    }

    private VirtualFileDescriptor buildRemoteDescriptor() {
        // Remote descriptors take no key provider or DLP entries, and the fifth argument is fixed
        // at false where the local descriptor passes the preserve-timestamps flag.
        return new VirtualRemoteFileDescriptor(resolvePath(dialogContext.getPath()), permissions,
                dialogContext.isOverwrite(),
                dialogContext.isAutoRename(),
                false,
                dialogContext.getRemotePath());
    }

    private String resolvePath(String path) {
        // Resolves the typed path against PathUtils' empty base path, so descriptors store the
        // resolved form instead of the raw text.
        return PathUtils.resolve(PathUtils.getEmptyPath(), path);
    }

    private void clearState() {
        // Only session state is dropped; the callback and the child editors stay set for the next
        // initialize.
        accountContext = null;
        domainBean = null;
        descriptors = null;
        permissions = null;
        keyProvider = null;
        dlpEntries = null;
    }

}
