/*
 * Reports how a ServiceWizard run ended: success with the added service descriptor, or
 * cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public interface ServiceEventHandler {
   void onSuccess(ServiceWizard wizard, ServiceDescriptor serviceDescriptor);

   void onCancel(ServiceWizard wizard);
}
