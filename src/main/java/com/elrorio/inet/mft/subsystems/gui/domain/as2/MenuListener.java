/*
 * Show, hide and refresh callbacks, each receiving the compose panel concerned.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

public interface MenuListener {
    void onShow(ComposePanel settings);
    void onHide(ComposePanel settings);
    void onMenuRefresh(ComposePanel settings);
}
