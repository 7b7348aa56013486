/*
 * Receives SyslogSettingsView's Save and Revert presses, each with the view itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

public interface SyslogSettingsListener {

    void save(SyslogSettingsView view);

    void onSettingsChanged(SyslogSettingsView view);
}
