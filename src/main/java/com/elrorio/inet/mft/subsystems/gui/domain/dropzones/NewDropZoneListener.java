/*
 * Tells the owner of a new-zone dialog that a zone was created, with its descriptor, or that the
 * dialog was cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DropZoneDescriptor;

public interface NewDropZoneListener {
    void onCreated(NewDropZonePresenter source, DropZoneDescriptor descriptor);

    void onCancelled(NewDropZonePresenter source);
}
