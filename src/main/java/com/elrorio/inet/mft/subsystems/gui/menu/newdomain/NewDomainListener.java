/*
 * Callback interface told when a new-domain dialog creates a domain, with its descriptor, or is
 * cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.newdomain;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;

public interface NewDomainListener {

    void onDomainCreated(NewDomainDialog dialog, DomainDescriptor domain);

    void onNewDomainCancelled(NewDomainDialog dialog);
}
