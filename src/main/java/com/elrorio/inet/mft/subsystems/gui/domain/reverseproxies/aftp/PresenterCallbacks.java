/*
 * Adds the add form's Test and Add actions to the dialog events, together with setters for a
 * chosen key file or path.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

public interface PresenterCallbacks extends DialogEventListener {

    void test();

    void add();

    void setKeyFile(String keyFile);

    void setPath(String path);
}
