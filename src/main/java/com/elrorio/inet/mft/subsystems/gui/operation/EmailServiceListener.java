/*
 * Reports the outcome of TestEmailServerOperation: completion passes an EmailServiceDescriptor,
 * otherwise the operation is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.EmailServiceDescriptor;

public interface EmailServiceListener {
  void onComplete(TestEmailServerOperation testEmailServerOperation, EmailServiceDescriptor emailServiceDescriptor);

  void onCancel(TestEmailServerOperation testEmailServerOperation);
}
