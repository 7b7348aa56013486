/*
 * Callbacks for the three outcomes of editing domain connection settings, accepted, applied or
 * cancelled, each receiving the settings object.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.subsystems.gui.domain.services.DomainConnectionSettings;

public interface DomainConnectionSettingsListener
{
	void settingsAccepted(DomainConnectionSettings domainconnectionsettings);
	
	void settingsApplied(DomainConnectionSettings domainconnectionsettings);
	
	void settingsCancelled(DomainConnectionSettings domainconnectionsettings);
}
