/*
 * Requests from a resource list panel: add a resource, edit or remove a given one, or report that
 * one was selected at an index.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.util.resources.ResourceDescriptor;

public interface ResourceManagerListener {

    void addRequested(ResourceListPanel panel);

    void editRequested(ResourceListPanel panel, ResourceDescriptor resource);

    void resourceRemoved(ResourceListPanel panel, ResourceDescriptor resource);

    void resourceSelected(ResourceListPanel panel, ResourceDescriptor resource, int index);
}
