/*
 * Runs the dialog for editing an existing drop zone. initialize fills the view from the original
 * descriptor and the selection lists, then registers this presenter as the view's listener. A save
 * checks the virtual directory and then the account, builds a descriptor that keeps the original
 * zone name, and passes it to the store operation with this presenter as callback. A success, or a
 * cancel from the view, closes the dialog, clears the session state and notifies the
 * EditDropZoneListener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.subsystems.dropzone.DropZoneUris;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.DropZoneCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreDropZoneOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

public class EditDropZonePresenter implements EditDropZoneViewListener, EditDomainView, DropZoneCallback {
    private final EditDropZoneView model;
    private final DomainGeneralSettings store;
    private final StoreDropZoneOperation operation;
    private EditDropZoneListener listener;
    private ManagementService managementService;
    private String zoneDirectory;
    private DropZoneDescriptor originalZone;

    /**
     * The view is built first because the settings object and the store operation are both created
     * from its dialog.
     */
    public static EditDropZonePresenter create(Component parent, ClipboardContextMenu menu) {
        EditDropZoneView _view;
        _view = new EditDropZoneView(parent, menu);

        return new EditDropZonePresenter(
                _view,
                new DomainGeneralSettings(_view.getDialog()),
                StoreDropZoneOperation.create(_view.getDialog()));
    }

    /**
     * Each collaborator goes through Checks.notNull before it is stored; these three final fields
     * are shared by every edit session of this presenter.
     */
    public EditDropZonePresenter(EditDropZoneView view, DomainGeneralSettings store, StoreDropZoneOperation operation) {
        Checks.notNull(view);
        model = view;
        Checks.notNull(store);
        this.store = store;
        Checks.notNull(operation);
        this.operation = operation;
    }

    /**
     * Must run before each edit session, because reset nulls managementService, zoneDirectory and
     * originalZone when a dialog closes; selectionLists is not passed to Checks.notNull.
     */
    public void initialize(EditDropZoneListener listener, ManagementService managementService, String zoneDirectory, DropZoneDescriptor originalZone, SelectionLists selectionLists) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(managementService);
        this.managementService = managementService;
        Checks.notNull((Object) zoneDirectory);
        this.zoneDirectory = zoneDirectory;
        Checks.notNull(originalZone);
        this.originalZone = originalZone;
        // Clears values left from an earlier session before the lists and fields are loaded.
        model.clear();
        model.setLoginNames(selectionLists.getLoginNames());
        model.setAdministratorLogins(selectionLists.getAdministratorLogins());
        model.setThemeNames(selectionLists.getThemeNames());
        // populateFields reads zoneDirectory and originalZone, so it has to follow the assignments
        // above.
        populateFields();
        // The presenter is registered as the view's listener only after every field has been
        // filled.
        model.setListener(this);
    }

    @Override
    public void onSave(EditDropZoneView view) {
        // Validation runs before the descriptor is built, so the operation only runs with a
        // non-empty directory and a chosen account. Only the first failing check is reported: for
        // example, an empty directory with no account shows just the directory message.
        try {
            validateFields();
            DropZoneDescriptor descriptor = buildDescriptor();
            operation.execute(this, managementService, zoneDirectory, descriptor);
        } catch (EmptyVirtualDirectoryException exception) {
            store.showDirectoryRequired(this);
        } catch (MissingAccountException exception) {
            store.showAccountRequired(this);
        }
    }

    @Override
    public void onCancel(EditDropZoneView view) {
        // Close, clear, then notify, so the listener receives a presenter whose session state is
        // already reset.
        model.close();
        reset();
        listener.onCancelled(this);
    }

    @Override
    public void refresh() {
        // Nothing to do here
    }

    @Override
    public void onSuccess(StoreDropZoneOperation storeOperation, DropZoneDescriptor descriptor) {
        model.close();
        reset();
        listener.onUpdated(this, descriptor);
    }

    @Override
    public void onCancel(StoreDropZoneOperation operation) {
        // Nothing to do here
    }

    private void reset() {
        model.clear();
        managementService = null;
        zoneDirectory = null;
        originalZone = null;
    }

    private void validateFields() throws EmptyVirtualDirectoryException, MissingAccountException {
        validateVirtualDirectory();
        validateAccountName();
    }

    private void validateVirtualDirectory() throws EmptyVirtualDirectoryException {
        // Only the empty string fails here; for example, a directory of three spaces passes.
        if (model.getVirtualZoneDirectory().length() == 0)
            throw new EmptyVirtualDirectoryException();
    }

    private void validateAccountName() throws MissingAccountException {
        // The account counts as missing only when the view returns null.
        if (model.getAccountName() == null)
            throw new MissingAccountException();
    }

    private DropZoneDescriptor buildDescriptor() {
            // The zone name comes from originalZone rather than the view, so an edit keeps the
            // zone's name; every other field is read from the view.
            return new DropZoneDescriptor(
                    originalZone.getZoneName(),
                    model.getAccountName(),
                    model.getVirtualZoneDirectory(),
                    model.isCreateDirectoryIfNotExists(),
                    model.isOverwriteFileIfExists(),
                    model.getUrlBrandingName(),
                    model.getOwner());
    }

    private void populateFields() {
        model.setZoneName(originalZone.getZoneName());
        model.setAccountName(originalZone.getAccountName());
        model.setVirtualZoneDirectory(originalZone.getVirtualZoneDirectory());
        model.setCreateDirectoryIfNotExists(originalZone.isCreateDirectoryIfNotExists());
        model.setOverwriteFileIfExists(originalZone.isOverwriteFileIfExists());
        model.setUrlBrandingName(originalZone.getUrlBrandingName());
        model.setOwner(originalZone.getOwner());
        // The displayed URL is built by DropZoneUris from the zone directory and the zone name,
        // then rendered as an ASCII string.
        model.setUrl(DropZoneUris.uriFromNames(zoneDirectory, originalZone.getZoneName()).toASCIIString());
    }

}
