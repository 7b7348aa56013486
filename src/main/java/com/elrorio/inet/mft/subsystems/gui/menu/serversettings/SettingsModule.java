package com.elrorio.inet.mft.subsystems.gui.menu.serversettings;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

/**
 * A server settings module: it loads its settings, keeps the changes and stores them on its view's word.
 */
public interface SettingsModule {

    void initialize(SettingsView view, ManagementService managementService, DomainHost domainHost, AccountContext accountContext);

    void deleteSelected();

    void closeView();

    void cancel();
}
