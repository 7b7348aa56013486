package com.elrorio.inet.mft.subsystems.gui.menu.serversettings;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

/**
 * A page of the server settings: loads its settings, checks them, saves them.
 */
public interface SettingsPagePresenter {

    void initialize(SettingsPageHost parent, ManagementService managementService, DomainHost domainHost, AccountContext settingsProvider);

    void validate();

    void save();

    void cancel();
}
