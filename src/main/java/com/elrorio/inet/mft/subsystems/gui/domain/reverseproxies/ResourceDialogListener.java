/*
 * Callbacks a resource list sends when a remote resource is added, tested or cancelled; the
 * reverse proxy controller stores or tests proxies in response.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;

public interface ResourceDialogListener {

    void resourceAdded(ResourceSelectionListener resourceListPanel, RemoteResourceDescriptor resource);

    void resourceTested(ResourceSelectionListener resourceListPanel, RemoteResourceDescriptor resource);

    void resourceCancelled(ResourceSelectionListener resourceListPanel);

}
