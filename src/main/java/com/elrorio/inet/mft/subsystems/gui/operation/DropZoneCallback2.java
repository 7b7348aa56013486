/*
 * Receives a DeleteDropZoneOperation's outcome: the DropZoneDescriptor on success, or failure with
 * the operation only.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DropZoneDescriptor;

public interface DropZoneCallback2 {

    void onSuccess(DeleteDropZoneOperation operation, DropZoneDescriptor dropZone);

    void onFailure(DeleteDropZoneOperation operation);

}
