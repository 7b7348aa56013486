/*
 * Receives the request to remove a form field.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;

public interface ElementEditorEvents {

    void removeElement(FormElement element);
}
