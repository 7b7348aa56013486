/*
 * Lets a dialog be bracketed by onShow and onHide and remove an access rule.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import com.elrorio.inet.mft.security.IPAccessRule;

/**
 * Hears the rule dialogs' answers.
 */
public interface DomainConnectionSettings {

    void removeRule(IPAccessRule rule);

    void onShow();

    void onHide();
}
