/*
 * Edits one virtual file descriptor in a dialog and reports the result to a callback. open copies
 * the descriptor's permissions, key provider and data loss entries into working fields, fills the
 * editor and permissions panels, and then shows the editor. Sub-dialogs for permissions, key
 * provider, data loss rules, variables and paths report back through the listener methods, which
 * only update those working fields or the editor panel. onOk validates, builds a new local or
 * remote descriptor from the panel and the working fields, clears the working state and hands old
 * and new descriptors to the callback; onCancel clears state and reports cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.mft.resources.VirtualRemoteFileDescriptor;
import com.elrorio.inet.mft.subsystems.Variables;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.variable.VariableCallback;
import com.elrorio.inet.mft.subsystems.gui.variable.VariablePicker;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.DataLossPrevention;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.PgpEncryption;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

public class FileDescriptorEditor implements
        EditorPanelListener,
        PermissionsPanelListener,
        KeyProviderListener,
        DataLossListener,
        VariableCallback,
        PathFieldListener {

    /**
     * The whole list of variable names is offered to the picker on each onVariablesRequested.
     */
    private static final String[] strings = Variables.NAMES;

    private final EditorPanel editorPanel;
    private final PermissionsPanel permissionsPanel;
    private final KeyProviderController keyProviderController;
    private final DataLossPanel dataLossPanel;
    private final VariablePicker variablePicker;
    private final ErrorReporter errorReporter;
    /**
     * Set by open and kept by resetState, because onOk and onCancel call it after resetting.
     */
    private DescriptorEditorCallback callback;
    private AccountContext context;
    private SelectionLists domainModel;
    /**
     * The descriptor being edited; it is not modified and is passed back as the old value in
     * descriptorEdited.
     */
    private VirtualFileDescriptor descriptor;
    /**
     * A working copy of the permissions, replaced only when the permissions panel is confirmed,
     * and read by resetPermissionsView and both builders.
     */
    private AccessPermissions permissions;
    /**
     * Null for descriptors that are not local; buildLocalDescriptor passes it as it is into
     * PgpEncryption.
     */
    private KeyProvider keyProvider;
    /**
     * The working data loss entries, an empty list for non-local descriptors, replaced wholesale
     * by onDlpRulesChanged.
     */
    private List<DataLossPrevention.Entry> dataLossEntries;

    public static FileDescriptorEditor create(Component parent, ClipboardContextMenu clipboard) {
        // Every sub-dialog gets the editor's dialog as its parent component, while the editor
        // itself uses the caller's parent.
        EditorPanel editorPanel = new EditorPanel(parent, clipboard);
        return new FileDescriptorEditor(
                editorPanel,
                new PermissionsPanel(editorPanel.getDialog()),
                KeyProviderController.create(editorPanel.getDialog()),
                DataLossPanel.create(editorPanel.getDialog()),
                VariablePicker.create(editorPanel.getDialog()),
                new ErrorReporter(editorPanel.getDialog()));
    }

    public FileDescriptorEditor(EditorPanel editorPanel, PermissionsPanel permissionsPanel,
                                KeyProviderController keyProviderController, DataLossPanel dataLossPanel,
                                VariablePicker variablePicker, ErrorReporter errorReporter) {
        Checks.checkNotNull(editorPanel);
        this.editorPanel = editorPanel;
        Checks.checkNotNull(variablePicker);
        this.variablePicker = variablePicker;
        Checks.checkNotNull(permissionsPanel);
        this.permissionsPanel = permissionsPanel;
        Checks.checkNotNull(keyProviderController);
        this.keyProviderController = keyProviderController;
        Checks.checkNotNull(dataLossPanel);
        this.dataLossPanel = dataLossPanel;
        Checks.checkNotNull(errorReporter);
        this.errorReporter = errorReporter;
    }

    public void open(DescriptorEditorCallback callback, AccountContext context,
                     SelectionLists domainModel, VirtualFileDescriptor descriptor) {
        // A null argument stops open at its check, before anything is loaded or shown.
        Checks.checkNotNull(callback);
        this.callback = callback;
        Checks.checkNotNull(context);
        this.context = context;
        Checks.checkNotNull(domainModel);
        this.domainModel = domainModel;
        Checks.checkNotNull(descriptor);
        this.descriptor = descriptor;

        // Order matters: these loads fill the working fields that populateFields reads, and the
        // editor opens only once it is filled.
        loadPermissions();
        loadKeyProvider();
        loadDataLossEntries();

        populateFields();

        editorPanel.open(this);
    }

    public void onInfoRequested(EditorPanel editorPanel) {
        errorReporter.showInfo(this);
    }

    public void onKeyProviderRequested(EditorPanel editorPanel) {
        // The chooser starts from the current working key provider, which may be null; a new
        // choice arrives in onProviderChosen.
        keyProviderController.initialize(this, context, keyProvider);
    }

    public void onDataLossRequested(EditorPanel editorPanel) {
        // The dialog gets the working entry list, and its result replaces that list in
        // onDlpRulesChanged.
        dataLossPanel.open(this, domainModel, dataLossEntries);
    }

    public void onPermissionsRequested(EditorPanel editorPanel) {
        // Reloads the panel from the working permissions first, so boxes changed in an earlier
        // cancelled session are discarded.
        resetPermissionsView();
        permissionsPanel.open(this);
    }

    public void onVariablesRequested(EditorPanel editorPanel) {
        variablePicker.show(this, strings);
    }

    public void onOk(EditorPanel editorPanel) {
        try {
            // Validation runs before close, so when a value is missing the editor stays open and
            // only an error is reported.
            validateInput();
            this.editorPanel.close();
            // Built before resetState, because the builders read permissions, keyProvider and
            // dataLossEntries, which resetState sets to null.
            VirtualFileDescriptor newDescriptor = buildDescriptor();
            // Clears the working fields but not callback or descriptor, which the next line still
            // uses.
            resetState();
            callback.descriptorEdited(this, descriptor, newDescriptor);
        } catch (NameRequiredException e) {
            errorReporter.reportNameRequired(this);
        } catch (PathRequiredException e) {
            errorReporter.reportPathRequired(this);
        }
    }

    public void onCancel(EditorPanel editorPanel) {
        // Discards all working changes; the descriptor given to open is not modified.
        this.editorPanel.close();
        resetState();
        callback.onEditCancelled(this);
    }

    public void onPermissionsChanged(PermissionsPanel permissionsPanel) {
        // Commits the panel's boxes into a new working AccessPermissions; nothing reaches a
        // descriptor until onOk.
        this.permissionsPanel.close();
        readPermissionsView();
    }

    public void onPermissionsCancelled(PermissionsPanel permissionsPanel) {
        // Closes without reading the panel, so the working permissions stay as they were.
        this.permissionsPanel.close();
    }

    public void onProviderChosen(KeyProviderController keyProviderController, KeyProvider keyProvider) {
        // Only the working field changes; it takes effect in buildLocalDescriptor when onOk runs.
        this.keyProvider = keyProvider;
    }

    public void onProviderCancelled(KeyProviderController keyProviderController) { }

    public void onDlpRulesChanged(DataLossPanel dataLossPanel, List<DataLossPrevention.Entry> entries) {
        this.dataLossEntries = entries;
    }

    public void onDlpCancelled(DataLossPanel dataLossPanel) {}

    public void onVariableSelected(VariablePicker variablePicker, String contents) {
        // The chosen name is turned into a reference by Variables.toReference and then inserted
        // into the real path field.
        editorPanel.insertIntoRealPath(Variables.toReference(contents));
    }

    public void onSelectionCancelled(VariablePicker variablePicker) { }

    public void onPathSelectionCancelled() {}

    public void onPathSelected(String string) {
        // Replaces the whole real path field, while a chosen variable is inserted into it.
        editorPanel.setRealPath(string);
    }

    public void onPathChooserClosed() {}

    private void loadPermissions() {
        permissions = descriptor.getAccessPermissions();
    }

    private void loadKeyProvider() {
        // Only local descriptors carry PGP settings; any other kind leaves the key provider null.
        keyProvider = descriptor instanceof VirtualLocalFileDescriptor
                ? ((VirtualLocalFileDescriptor) descriptor).getPgpEncryption().getKeyProvider()
                : null;
    }

    private void loadDataLossEntries() {
        // Non-local descriptors start with a fresh empty list, so the data loss dialog and the
        // builder get a list rather than null.
        dataLossEntries = descriptor instanceof VirtualLocalFileDescriptor
                ? ((VirtualLocalFileDescriptor) descriptor).getDataLossPrevention().getEntries()
                : new LinkedList<DataLossPrevention.Entry>();
    }

    private void populateFields() {
        // unlicensed is true when the server's license type does not contain licenseType, and it
        // is applied to local descriptors only.
        boolean unlicensed = !context.getServer().getLicense().getType().contains(licenseType);
        // The panel is reset first, then filled by descriptor kind. Remote descriptors get create,
        // PGP and data loss switched off, and a descriptor of neither kind gets only the path and
        // the flags.
        editorPanel.reset();
        editorPanel.setResourceNames(domainModel.getResourceNames());
        editorPanel.setPath(descriptor.getPath());
        if(descriptor instanceof VirtualLocalFileDescriptor) {
            editorPanel.setRealPath(((VirtualLocalFileDescriptor) descriptor).getRealPath());
            editorPanel.setLocalSelected(true);
            editorPanel.setCreateIfNotExists(((VirtualLocalFileDescriptor) descriptor).getCreateIfNotExists());
            editorPanel.setPgpEncryptionEnabled(((VirtualLocalFileDescriptor) descriptor).getPgpEncryption().isEnabled());
            editorPanel.setDataLossPreventionEnabled(((VirtualLocalFileDescriptor) descriptor).getDataLossPrevention().isEnabled());
            editorPanel.setUnlicensed(unlicensed);
        }
        else if(descriptor instanceof VirtualRemoteFileDescriptor) {
            editorPanel.setRemoteName(((VirtualRemoteFileDescriptor) descriptor).getName());
            editorPanel.setRemoteSelected(true);
            editorPanel.setCreateIfNotExists(false);
            editorPanel.setPgpEncryptionEnabled(false);
            editorPanel.setDataLossPreventionEnabled(false);
        }
        editorPanel.setDenied(descriptor.isDenied());
        editorPanel.setSecured(descriptor.isSecured());
        editorPanel.setIndexable(descriptor.isIndexable());

        // The permissions panel is filled here, before it is ever opened, and again by
        // resetPermissionsView on each open.
        permissionsPanel.setFileDownloadingAllowed(permissions.isFileDownloadingAllowed());
        permissionsPanel.setFileUploadingAllowed(permissions.isFileUploadingAllowed());
        permissionsPanel.setFileAppendingAllowed(permissions.isFileAppendingAllowed());
        permissionsPanel.setFileDeletionAllowed(permissions.isFileDeletionAllowed());
        permissionsPanel.setFileListingAllowed(permissions.isFileListingAllowed());
        permissionsPanel.setFileRenamingAllowed(permissions.isFileRenamingAllowed());
        permissionsPanel.setDirectoryMakingAllowed(permissions.isDirectoryMakingAllowed());
        permissionsPanel.setDirectoriesListingAllowed(permissions.isDirectoriesListingAllowed());
        permissionsPanel.setDirectoryDeletionAllowed(permissions.isDirectoryDeletionAllowed());
        permissionsPanel.setSubdirectoriesBrowsingAllowed(permissions.isSubdirectoriesBrowsingAllowed());
    }

    private void resetPermissionsView() {
        // The same ten values as in populateFields, reloaded so the panel always starts from the
        // working permissions.
        permissionsPanel.setDirectoriesListingAllowed(permissions.isDirectoriesListingAllowed());
        permissionsPanel.setDirectoryDeletionAllowed(permissions.isDirectoryDeletionAllowed());
        permissionsPanel.setDirectoryMakingAllowed(permissions.isDirectoryMakingAllowed());
        permissionsPanel.setFileAppendingAllowed(permissions.isFileAppendingAllowed());
        permissionsPanel.setFileDeletionAllowed(permissions.isFileDeletionAllowed());
        permissionsPanel.setFileDownloadingAllowed(permissions.isFileDownloadingAllowed());
        permissionsPanel.setFileListingAllowed(permissions.isFileListingAllowed());
        permissionsPanel.setFileRenamingAllowed(permissions.isFileRenamingAllowed());
        permissionsPanel.setFileUploadingAllowed(permissions.isFileUploadingAllowed());
        permissionsPanel.setSubdirectoriesBrowsingAllowed(permissions.isSubdirectoriesBrowsingAllowed());
    }

    private void validateInput() throws NameRequiredException, PathRequiredException {
        // The real path check runs first; if it throws, the remote name check is not reached.
        checkNameRequired();
        checkPathRequired();
    }

    private void checkPathRequired() throws PathRequiredException {
        // Throws only when remote is selected and getRemoteName returns null; an empty name
        // passes.
        if(editorPanel.isRemoteSelected() && editorPanel.getRemoteName() == null)
            throw new PathRequiredException(null);
    }

    private void checkNameRequired() throws NameRequiredException {
        // Throws only when local is selected and the real path is empty or blank; for example,
        // three spaces trim to length 0.
        if(editorPanel.isLocalSelected() && editorPanel.getRealPath().trim().length() == 0)
            throw new NameRequiredException(null);
    }

    private VirtualFileDescriptor buildDescriptor() {
        // Anything not local is built as remote, so the choice rests on isLocalSelected alone.
        return editorPanel.isLocalSelected()
                ? buildLocalDescriptor()
                : buildRemoteDescriptor();
    }

    private void readPermissionsView() {
        // The ten booleans are passed by position, in an order that differs from the setters
        // above, so reordering these lines would silently swap permissions.
        permissions = new AccessPermissions(
                permissionsPanel.isFileDownloadingAllowed(),
                permissionsPanel.isFileUploadingAllowed(),
                permissionsPanel.isFileDeletionAllowed(),
                permissionsPanel.isFileAppendingAllowed(),
                permissionsPanel.isFileListingAllowed(),
                permissionsPanel.isFileRenamingAllowed(),
                permissionsPanel.isDirectoriesListingAllowed(),
                permissionsPanel.isDirectoryMakingAllowed(),
                permissionsPanel.isDirectoryDeletionAllowed(),
                permissionsPanel.isSubdirectoriesBrowsingAllowed());
    }

    private VirtualFileDescriptor buildLocalDescriptor() {
        // Combines the working key provider and data loss list with the panel's enabled switches;
        // the virtual path goes through encodePath.
        return new VirtualLocalFileDescriptor(
                encodePath(editorPanel.getPath()),
                permissions,
                editorPanel.isSecured(),
                editorPanel.isDenied(),
                editorPanel.isIndexable(),
                editorPanel.getRealPath(),
                editorPanel.isCreateIfNotExists(),
                new PgpEncryption(
                        keyProvider, editorPanel.isPgpEncryptionEnabled()),
                new DataLossPrevention(dataLossEntries, editorPanel.isDataLossPreventionEnabled()));
    }

    private VirtualFileDescriptor buildRemoteDescriptor() {
        // Passes false as the fifth argument, where the local builder passes isIndexable, and
        // carries no PGP or data loss settings.
        return new VirtualRemoteFileDescriptor(
                encodePath(editorPanel.getPath()),
                permissions,
                editorPanel.isSecured(),
                editorPanel.isDenied(),
                false,
                editorPanel.getRemoteName());
    }

    private String encodePath(String input) {
        // Resolves the typed virtual path against PathUtils' empty path before it is stored in the
        // new descriptor.
        return PathUtils.resolve(PathUtils.getEmptyPath(), input);
    }

    private void resetState() {
        // callback and descriptor stay set, because onOk and onCancel call the callback after
        // this.
        this.context = null;
        this.domainModel = null;
        this.permissions = null;
        this.keyProvider = null;
        this.dataLossEntries = null;
    }

    /**
     * Checked against the server's license type in populateFields.
     */
    private static final String licenseType = decode("");

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String encoded) {
        // The key index cycles with i % 5; character 7, for example, gets 7 % 5 = 2 and uses 29.
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }

}
