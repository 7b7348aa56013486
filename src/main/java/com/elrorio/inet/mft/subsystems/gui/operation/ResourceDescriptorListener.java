/*
 * Callbacks for ReverseProxyTester: completion returns the ResourceDescriptor that was tested, or
 * the test is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.resources.ResourceDescriptor;

public interface ResourceDescriptorListener {
  void onComplete(ReverseProxyTester reverseProxyTester, ResourceDescriptor resourceDescriptor);

  void onCancel(ReverseProxyTester reverseProxyTester);
}
