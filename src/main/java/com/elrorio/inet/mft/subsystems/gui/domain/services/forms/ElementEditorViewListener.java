/*
 * Accept and cancel callbacks that an ElementEditorView delivers; ElementEditor implements them.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

public interface ElementEditorViewListener {

    void onAccept(ElementEditorView elementEditorView);

    void onCancel(ElementEditorView elementEditorView);
}
