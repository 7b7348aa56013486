package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

public interface PresenterCallbacks extends DialogEventListener {

    void test();

    void add();

    void setName(String name);

    void setPath(String path);
}
