/*
 * Receives the WebDAV settings tab's four button clicks, each with the view that raised it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

public interface WebDavEditorListener {

    void onOpen(WebDavConfigurationView view);

    void onEditLanguages(WebDavConfigurationView view);

    void onSave(WebDavConfigurationView view);

    void onRefresh(WebDavConfigurationView view);
}
