/*
 * Reports the outcome of SetServerManagementConfigOperation: completion passes the applied
 * ServerManagementServiceConfiguration, otherwise the operation is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ServerManagementServiceConfiguration;

public interface ServerConfigListener {
  void onComplete(SetServerManagementConfigOperation setServerManagementConfigOperation, ServerManagementServiceConfiguration configuration);

  void onCancel(SetServerManagementConfigOperation setServerManagementConfigOperation);
}
