/*
 * Receives a StoreDropZoneOperation's result. That operation calls onSuccess with its descriptor,
 * and calls onCancel on cancellation or after its error dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DropZoneDescriptor;

public interface DropZoneCallback {
    void onSuccess(StoreDropZoneOperation storeDropZoneOperation, DropZoneDescriptor dropZoneDescriptor);

    void onCancel(StoreDropZoneOperation storeDropZoneOperation);
}
