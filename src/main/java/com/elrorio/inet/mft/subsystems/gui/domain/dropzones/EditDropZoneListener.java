/*
 * Tells the owner of an edit dialog that the edit was saved, with the stored descriptor, or that
 * it was cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DropZoneDescriptor;

public interface EditDropZoneListener {
    void onUpdated(EditDropZonePresenter source, DropZoneDescriptor descriptor);

    void onCancelled(EditDropZonePresenter source);
}
