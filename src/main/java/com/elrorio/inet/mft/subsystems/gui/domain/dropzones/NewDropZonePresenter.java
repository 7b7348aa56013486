/*
 * Runs the dialog for creating a drop zone. initialize stores the service, the zone directory and
 * the existing zones used for the duplicate check, loads the selection lists and registers this
 * presenter with the view. Typing a virtual directory updates the preview URL. A save checks the
 * zone name, then the virtual directory, then the account, builds a descriptor from the view and
 * passes it to the store operation with this presenter as callback. A success or a cancel closes
 * the dialog, clears the session state and notifies the NewDropZoneListener.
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
import java.util.Collection;
import java.util.Iterator;

public class NewDropZonePresenter implements NewDropZoneViewListener, DomainView, DropZoneCallback {
    private final NewDropZoneView model;
    private final DomainTaskSettings store;
    private final StoreDropZoneOperation operation;
    private NewDropZoneListener listener;
    private ManagementService managementService;
    private String zoneDirectory;
    /**
     * The zones that already exist; only the duplicate-name check reads this, and reset sets it to
     * null.
     */
    private Collection<DropZoneDescriptor> existingZones;

    public static NewDropZonePresenter create(Component parent, ClipboardContextMenu menu) {
        NewDropZoneView _view;
        _view = new NewDropZoneView(parent, menu);

        return new NewDropZonePresenter(
                _view,
                new DomainTaskSettings(_view.getDialog()),
                StoreDropZoneOperation.create(_view.getDialog()));
    }

    public NewDropZonePresenter(NewDropZoneView view, DomainTaskSettings store, StoreDropZoneOperation operation) {
        Checks.notNull(view);
        model = view;
        Checks.notNull(store);
        this.store = store;
        Checks.notNull(operation);
        this.operation = operation;
    }

    /**
     * Must run before each session, because reset nulls the service, the directory and the
     * existing zones when the dialog closes; selectionLists is not passed to Checks.notNull.
     */
    public void initialize(NewDropZoneListener listener, ManagementService managementService, String zoneDirectory, Collection<DropZoneDescriptor> existingZones, SelectionLists selectionLists) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(managementService);
        this.managementService = managementService;
        Checks.notNull((Object) zoneDirectory);
        this.zoneDirectory = zoneDirectory;
        Checks.notNull(existingZones);
        this.existingZones = existingZones;
        model.clear();
        model.setLoginNames(selectionLists.getLoginNames());
        model.setAdministratorLogins(selectionLists.getAdministratorLogins());
        model.setThemeNames(selectionLists.getThemeNames());
        model.setListener(this);
    }

    @Override
    public void onDirectoryChanged(NewDropZoneView view, String virtualDirectory) {
        // For example, an empty virtual directory blanks the URL field; any other value is
        // combined with zoneDirectory by DropZoneUris and shown as an ASCII string.
        String urlPath = virtualDirectory.isEmpty() ? "" : DropZoneUris.uriFromNames(zoneDirectory, virtualDirectory).toASCIIString();
        model.setUrl(urlPath);
    }

    @Override
    public void onSave(NewDropZoneView view) {
        // Each exception maps to one message: an empty zone name (EmptyAccountNameException) gives
        // zone-name-required, a duplicate gives zone-name-exists with the typed name, an empty
        // directory (MissingOwnerException) gives directory-required, and no account
        // (EmptyZoneNameException) gives account-required.
        try {
            validateFields();
            DropZoneDescriptor descriptor = buildDescriptor();
            operation.execute(this, managementService, zoneDirectory, descriptor);
        } catch (EmptyAccountNameException exception) {
            store.showZoneNameRequired(this);
        } catch (DuplicateZoneNameException exception) {
            store.showZoneNameExists(this, model.getZoneName());
        } catch (MissingOwnerException exception) {
            store.showDirectoryRequired(this);
        } catch (EmptyZoneNameException exception) {
            store.showAccountRequired(this);
        }
    }

    @Override
    public void onCancel(NewDropZoneView view) {
        // Close, clear, then notify, so the listener receives a presenter whose session state is
        // already reset.
        model.close();
        reset();
        listener.onCancelled(this);
    }

    @Override
    public void refresh() {
        // Nothing to do here.
    }

    @Override
    public void onSuccess(StoreDropZoneOperation storeOperation, DropZoneDescriptor descriptor) {
        model.close();
        reset();
        listener.onCreated(this, descriptor);
    }

    @Override
    public void onCancel(StoreDropZoneOperation operation) {
        // Nothing to do here
    }

    private void reset() {
        model.clear();
        managementService = null;
        zoneDirectory = null;
        existingZones = null;
    }

    private void validateFields() throws DuplicateZoneNameException, EmptyAccountNameException, MissingOwnerException, EmptyZoneNameException {
        // The order decides which message is shown when several fields are invalid, because only
        // the first exception is caught.
        validateZoneName();
        validateAccountName();
        validateOwner();
    }

    private void validateZoneName() throws EmptyAccountNameException, DuplicateZoneNameException {
        // When DropZonesView.shortCircuit is true, the loop stops after it compares the first
        // existing zone.
        boolean shortCircuit = DropZonesView.shortCircuit;
        String _name = model.getZoneName();
        // The empty check comes before the scan, so an empty name never reaches the comparison
        // below.
        if (_name.length() == 0) {
            throw new EmptyAccountNameException();
        }

        Iterator iterator = existingZones.iterator();
        while (iterator.hasNext()) {
            DropZoneDescriptor descriptor = (DropZoneDescriptor) iterator.next();
            // String.equals is case-sensitive, so "Inbox" and "inbox" count as different zone
            // names.
            if (descriptor.getZoneName().equals(_name))
                throw new DuplicateZoneNameException();
            if (shortCircuit)
                break;
        }
    }

    private void validateAccountName() throws MissingOwnerException {
        // This tests the virtual directory text, and only an empty string fails.
        if (model.getVirtualZoneDirectory().length() == 0) {
            throw new MissingOwnerException();
        }
    }

    private void validateOwner() throws EmptyZoneNameException {
        // This tests the selected account, and only a null value fails.
        if (model.getAccountName() == null)
            throw new EmptyZoneNameException();
    }

    private DropZoneDescriptor buildDescriptor() {
        // Unlike the edit dialog, the zone name here is read from the view.
        return new DropZoneDescriptor(
                model.getZoneName(),
                model.getAccountName(),
                model.getVirtualZoneDirectory(),
                model.isCreateDirectoryIfNotExists(),
                model.isOverwriteFileIfExists(),
                model.getUrlBrandingName(),
                model.getOwner());
    }

}
