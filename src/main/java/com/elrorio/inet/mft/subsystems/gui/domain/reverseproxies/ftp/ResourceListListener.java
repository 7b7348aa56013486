package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

public interface ResourceListListener {

    void onCreate(ResourceListView view);

    void onEdit(ResourceListView view);

    void onHide();

    void onSave();

    void onTestConnection();
}
