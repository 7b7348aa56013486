/*
 * Reports the outcome of TestLogServiceOperation: completion passes the tested ServiceDescriptor,
 * otherwise the operation is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public interface ServiceDescriptorListener3 {
  void onComplete(TestLogServiceOperation testLogServiceOperation, ServiceDescriptor serviceDescriptor);

  void onCancel(TestLogServiceOperation testLogServiceOperation);
}
