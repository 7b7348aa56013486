package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

/**
 * Handles service results
 */
public interface ServiceListener {

    /**
     * @param operation the operation
     * @param result    the result
     */
    void onSuccess(StartServiceOperation operation, ServiceDescriptor result);

    /**
     * @param operation the operation
     */
    void onFailure(StartServiceOperation operation);
}
