/*
 * Told when an import handler finishes or a locale presenter closes.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface FinishListener {

    void onFinished(ImportHandler source);

    void onClosed(LocalePresenterContract source);
}
