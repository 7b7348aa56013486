/*
 * Declares the provider side. load receives the management service, account context, domain
 * descriptor and selection lists, and unload and refresh take no arguments. The two callbacks pass
 * an AuthenticationServiceListener, and onServiceSelected also passes a ServiceDescriptor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public interface AuthenticationServiceProvider {

    void load(ManagementService managementService, AccountContext context, DomainDescriptor descriptor, SelectionLists selectionLists);

    void unload();

    void refresh();

    void onServiceSelected(AuthenticationServiceListener listener, ServiceDescriptor descriptor);

    void onListenerRegistered(AuthenticationServiceListener listener);
}
