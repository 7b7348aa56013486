package com.elrorio.inet.mft.subsystems.gui;

public interface ControllerListener {

    void onStart(ConnectionPanel connectionPanel);

    void onStop(ConnectionPanel connectionPanel);

}
