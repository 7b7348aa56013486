/*
 * Extends SetServiceConfigListener with completion and cancellation callbacks for
 * SetServiceConfigOperation, the completion carrying the resulting Configuration.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.Configuration;

public interface ConfigurationListener2 extends SetServiceConfigListener {
  void onComplete(SetServiceConfigOperation setServiceConfigOperation, Configuration configuration);

  void onCancel(SetServiceConfigOperation setServiceConfigOperation);
}
