package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface KeyManagerListener {

    void onSelected(String server);

    void onConfirmed();

    void onCancelled();
}
