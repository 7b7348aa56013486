/*
 * Keeps a local list of a domain's drop zones, filled from the domain descriptor's
 * DropZoneServiceDescriptor, and shows it in DropZonesView. View events open the new and edit
 * presenters or start a delete operation; their callbacks update the local list and redraw the
 * view, while cancels and failures change nothing. initialize must run before the view is used,
 * since it sets the service, the domain name and the selection lists; reset clears them and
 * empties the view.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.DropZoneServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteDropZoneOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.DropZoneCallback2;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a domain's drop zones and opens the dialogs that add, change and remove them.
 */
public class DropZonesDomain implements DomainComponent, DropZoneViewListener, NewDropZoneListener, EditDropZoneListener, DropZoneCallback2 {
    private final DropZonesView view;
    private final NewDropZonePresenter newPresenter;
    private final EditDropZonePresenter editPresenter;
    private final DeleteDropZoneOperation deleteOperation;
    private ManagementService managementService;
    private String domainName;
    private SelectionLists selectionLists;
    /**
     * Order is the service descriptor's order, with new zones appended at the end by onCreated.
     */
    private final List<DropZoneDescriptor> dropZones = new ArrayList<DropZoneDescriptor>();

    public static DropZonesDomain create(Component parent, ClipboardContextMenu menu, DropZoneStore store) {
        return new DropZonesDomain(store.getView(), NewDropZonePresenter.create(parent, menu),
                EditDropZonePresenter.create(parent, menu), DeleteDropZoneOperation.create(parent));
    }

    public DropZonesDomain(DropZonesView view, NewDropZonePresenter newPresenter, EditDropZonePresenter editPresenter, DeleteDropZoneOperation deleteOperation) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(newPresenter);
        this.newPresenter = newPresenter;
        Checks.notNull(editPresenter);
        this.editPresenter = editPresenter;
        Checks.notNull(deleteOperation);
        this.deleteOperation = deleteOperation;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.domainName = descriptor.getName();
        this.selectionLists = lists;
        // Cleared first so a repeated initialize does not add the same zones twice.
        dropZones.clear();
        DropZoneServiceDescriptor service = (DropZoneServiceDescriptor) descriptor.findServiceDescriptor(DropZoneServiceDescriptor.class);
        // A domain with no drop zone service descriptor shows an empty list.
        if (service != null)
            dropZones.addAll(Arrays.asList(service.getDescriptors()));
        view.setListener(this);
        view.setDropZones(dropZones);
        // Completion is reported at once, because the zones come from the descriptor already in
        // hand and no server call is made.
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        // Detaching the view first stops its events from reaching this presenter after the service
        // and domain name are cleared.
        view.setListener(null);
        dropZones.clear();
        view.setDropZones(dropZones);
        managementService = null;
        domainName = null;
        selectionLists = null;
    }

    public void onNew(DropZonesView source) {
        // The new presenter gets a separate ArrayList copy, so adding to or removing from that
        // list leaves dropZones untouched; the descriptors inside are the same objects.
        newPresenter.initialize(this, managementService, domainName, new ArrayList<DropZoneDescriptor>(dropZones), selectionLists);
    }

    public void onEdit(DropZonesView source, DropZoneDescriptor dropZone) {
        editPresenter.initialize(this, managementService, domainName, dropZone, selectionLists);
    }

    /**
     * Selection changes need no action here.
     */
    public void onRowSelected(DropZonesView source, DropZoneDescriptor selected, int selectedRows) {
    }

    public void onRemove(DropZonesView source, DropZoneDescriptor dropZone) {
        deleteOperation.execute(this, managementService, domainName, dropZone);
    }

    public String formatLabel(String directory) {
        return directory;
    }

    public void onCreated(NewDropZonePresenter source, DropZoneDescriptor descriptor) {
        dropZones.add(descriptor);
        view.setDropZones(dropZones);
    }

    public void onUpdated(EditDropZonePresenter source, DropZoneDescriptor descriptor) {
        // Matches by zone name and replaces every entry with that name; editing zone inbox swaps
        // the stored inbox descriptor for the returned one, and with no match the list stays as it
        // was.
        for (int i = 0; i < dropZones.size(); i++)
            if (dropZones.get(i).getZoneName().equals(descriptor.getZoneName()))
                dropZones.set(i, descriptor);
        view.setDropZones(dropZones);
    }

    public void onCancelled(NewDropZonePresenter source) {
    }

    public void onCancelled(EditDropZonePresenter source) {
    }

    public void onSuccess(DeleteDropZoneOperation operation, DropZoneDescriptor dropZone) {
        // Removes the first entry equal to the deleted descriptor.
        dropZones.remove(dropZone);
        view.setDropZones(dropZones);
    }

    public void onFailure(DeleteDropZoneOperation operation) {
    }
}
