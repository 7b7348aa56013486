/*
 * Receives the resource collection together with the dialog listener to call back, and can be told
 * to drop its current selection.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.util.resources.ResourceDescriptor;

import java.util.Collection;

public interface ResourceSelectionListener {

    void resourcesChanged(ResourceDialogListener resourceDialogListener, Collection<ResourceDescriptor> resources);

    void clearSelection();

}
