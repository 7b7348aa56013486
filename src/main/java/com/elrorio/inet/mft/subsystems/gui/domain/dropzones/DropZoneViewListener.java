/*
 * Callbacks that DropZonesView makes to its owner for new, edit, remove and row-selection events;
 * formatLabel returns the text to show for a directory.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DropZoneDescriptor;

public interface DropZoneViewListener {

    public abstract void onNew(DropZonesView view);

    public abstract void onEdit(DropZonesView view, DropZoneDescriptor dropZoneDescriptor);

    public abstract void onRowSelected(DropZonesView view, DropZoneDescriptor selected, int selectedRows);

    public abstract void onRemove(DropZonesView view, DropZoneDescriptor dropZoneDescriptor);

    public abstract String formatLabel(String directory);
}
