/*
 * Callback pair for a reverse proxy delete: done carries the affected ResourceDescriptor, and
 * cancelled carries only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.resources.ResourceDescriptor;

public interface ResourceOperationListener {

    void done(ReverseProxyDeleteOperation reverseProxyDeleteOperation, ResourceDescriptor resourceDescriptor);

    void cancelled(ReverseProxyDeleteOperation reverseProxyDeleteOperation);
}
