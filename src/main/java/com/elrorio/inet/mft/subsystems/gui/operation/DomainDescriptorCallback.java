/*
 * Receives a StoreDomainTask's result: a DomainDescriptor on success, or just the task when
 * cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;

public interface DomainDescriptorCallback {
    void onSuccess(StoreDomainTask storeDomainTask, DomainDescriptor descriptor);

    void onCancel(StoreDomainTask storeDomainTask);
}
