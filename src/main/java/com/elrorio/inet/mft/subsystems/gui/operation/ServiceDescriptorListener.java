package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

/**
 * Handles service descriptor results
 */
public interface ServiceDescriptorListener {

    /**
     * @param operation the operation
     * @param result    the result
     */
    void onSuccess(AddServiceTask operation, ServiceDescriptor result);

    /**
     * @param operation the operation
     */
    void onFailure(AddServiceTask operation);
}
