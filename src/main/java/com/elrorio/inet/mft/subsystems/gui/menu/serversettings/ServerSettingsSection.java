package com.elrorio.inet.mft.subsystems.gui.menu.serversettings;

import com.elrorio.inet.mft.subsystems.gui.ApplicationHost;
import com.elrorio.inet.mft.subsystems.gui.ServerContext;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

/**
 * A section of the server settings that opens, saves and cancels on its navigator's word.
 */
public interface ServerSettingsSection {

    void start(ServerSettingsNavigator navigator, ManagementService service, ApplicationHost host, ServerContext context);

    void back();

    void save();

    void cancel();
}
