/*
 * Declares callbacks paired with AuthenticationServiceProvider. start hands over the provider,
 * management service, account context, domain name, selection lists and service descriptor;
 * setDescriptor replaces the descriptor later.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public interface AuthenticationServiceListener {

    void start(AuthenticationServiceProvider provider, ManagementService managementService, AccountContext context, String domainName, SelectionLists selectionLists, ServiceDescriptor descriptor);

    void setDescriptor(ServiceDescriptor descriptor);

    void onShow();

    void detach();
}
