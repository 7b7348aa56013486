package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.util.resources.ResourceDescriptor;

public interface ResourceManagerListener {

    void dialogClosed(ResourceListPanel panel);

    void resourceAdded(ResourceListPanel panel, ResourceDescriptor resource);

    void resourceRemoved(ResourceListPanel panel, ResourceDescriptor resource);

    void resourceInserted(ResourceListPanel panel, ResourceDescriptor resource, int index);
}
