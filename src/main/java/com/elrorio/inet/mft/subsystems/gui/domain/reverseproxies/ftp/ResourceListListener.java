/*
 * Events a ResourceListView sends to its handler. The two browse requests carry the view; hide,
 * save and test carry nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

public interface ResourceListListener {

    void onKeyFileBrowse(ResourceListView view);

    void onDirectoryBrowse(ResourceListView view);

    void onHide();

    void onSave();

    void onTestConnection();
}
