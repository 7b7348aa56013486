/*
 * Callbacks that NewElementPresenter implements so it hears save or cancel from a NewElementView.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

public interface ElementEditListener {

    void onSave(NewElementView view);

    void onCancel(NewElementView view);
}
