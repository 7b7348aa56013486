/*
 * Tells the caller of the reverse proxy controller that a resource was chosen or that the dialog
 * closed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.util.resources.ResourceDescriptor;

public interface ChooserListener {

    void resourceChosen(ReverseProxyController controller, ResourceDescriptor resource);

    void dialogClosed(ReverseProxyController controller);
}
