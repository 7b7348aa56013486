package com.elrorio.inet.mft.subsystems.gui.menu.about;

/**
 * Events fired from the about dialog.
 */
public interface AboutListener {

    /**
     * Fired by the about dialog.
     *
     * @param dialog about dialog
     */
    void onShow(AboutDialog dialog);

    /**
     * Fired by the about dialog.
     *
     * @param dialog about dialog
     */
    void onHide(AboutDialog dialog);
}
