/*
 * Callbacks from the new-zone view: the virtual directory changed, the user saved, or the user
 * cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

public interface NewDropZoneViewListener {

    void onDirectoryChanged(NewDropZoneView view, String virtualDirectory);

    void onSave(NewDropZoneView view);

    void onCancel(NewDropZoneView view);
}
