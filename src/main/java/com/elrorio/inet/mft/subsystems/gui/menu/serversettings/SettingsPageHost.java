/*
 * Callbacks a settings page uses to report each step to its host: initialized, validation passed
 * or failed, saved or failed, cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings;

/**
 * Hears how a server settings page gets on.
 */
public interface SettingsPageHost {

    void onInitialized(SettingsPagePresenter page);

    void onValidationSucceeded(SettingsPagePresenter page);

    void onValidationFailed(SettingsPagePresenter page);

    void onSaved(SettingsPagePresenter page);

    void onSaveFailed(SettingsPagePresenter page);

    void onCancelled(SettingsPagePresenter page);
}
