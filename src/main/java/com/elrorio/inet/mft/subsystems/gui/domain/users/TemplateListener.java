/*
 * Callbacks from a UsersPanel: a refresh request, a template selected along with an int operation,
 * and a template edited.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.vfs.AccountTemplate;

public interface TemplateListener {

    void onRefresh(UsersPanel source);

    void onTemplateSelected(UsersPanel source, AccountTemplate template, int operation);

    void onTemplateEdited(UsersPanel source, AccountTemplate template);
}
