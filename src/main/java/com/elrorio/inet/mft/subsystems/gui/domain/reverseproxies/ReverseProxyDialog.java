/*
 * Tells a listener whether a ReverseProxyPresenter's dialog was cancelled or completed, and gives
 * the resulting resource when completed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.util.resources.ResourceDescriptor;

public interface ReverseProxyDialog {

    void onCancel(ReverseProxyPresenter presenter);

    void onComplete(ReverseProxyPresenter presenter, ResourceDescriptor resource);
}
