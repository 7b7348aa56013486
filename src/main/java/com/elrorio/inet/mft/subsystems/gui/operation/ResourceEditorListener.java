/*
 * Callback interface for a StoreReverseProxyOperation: success with a ResourceDescriptor, or
 * finish.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.resources.ResourceDescriptor;

public interface ResourceEditorListener {
    void onSucceeded(StoreReverseProxyOperation source, ResourceDescriptor descriptor);

    void onFinished(StoreReverseProxyOperation source);
}
