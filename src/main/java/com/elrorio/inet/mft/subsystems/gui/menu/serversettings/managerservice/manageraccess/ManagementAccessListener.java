/*
 * Receives the access-rule page's requests to add, edit, delete and reorder rules; edits and moves
 * carry the rule's position.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import com.elrorio.inet.mft.security.IPAccessRule;

public interface ManagementAccessListener {

    void showAddDialog();

    void editRule(IPAccessRule rule, int index);

    void deleteRule(IPAccessRule rule);

    void moveUp(int index);

    void moveDown(int index);
}
