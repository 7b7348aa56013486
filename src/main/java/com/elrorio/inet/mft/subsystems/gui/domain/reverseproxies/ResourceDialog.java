/*
 * Tells a listener whether a ResourceEditor's edit was cancelled or finished, and gives the
 * resulting resource when it finished.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.util.resources.ResourceDescriptor;

public interface ResourceDialog {

    void editCancelled(ResourceEditor editor);

    void editCompleted(ResourceEditor editor, ResourceDescriptor resource);
}
