package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;

/**
 * Handles domain descriptor results
 */
public interface DomainDescriptorListener {

    /**
     * @param task   the operation
     * @param result the result
     */
    void onSuccess(LoadDomainOperation task, DomainDescriptor result);

    /**
     * @param task the operation
     */
    void onFailure(LoadDomainOperation task);
}
