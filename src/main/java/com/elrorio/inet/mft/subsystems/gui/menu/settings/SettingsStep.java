/*
 * Declares the four operations a SettingsChain drives on each step: finish, suspend, resume, and
 * attach with a listener and host.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

import com.elrorio.inet.mft.subsystems.gui.DomainHost;

public interface SettingsStep {
    void finish();

    void suspend();

    void resume();

    void attach(SettingsStepListener listener, DomainHost host);
}
