package com.elrorio.inet.mft.subsystems.gui.domain;

public interface DomainConnectionSettingsListener
{
	void settingsAccepted(DomainConnectionSettings domainconnectionsettings);
	
	void settingsApplied(DomainConnectionSettings domainconnectionsettings);
	
	void settingsCancelled(DomainConnectionSettings domainconnectionsettings);
}
