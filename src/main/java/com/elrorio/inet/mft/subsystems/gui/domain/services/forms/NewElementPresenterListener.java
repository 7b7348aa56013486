/*
 * Receives a NewElementPresenter outcome: the built element after a valid save, or a notice when
 * adding is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;

public interface NewElementPresenterListener {

    void onElementAdded(NewElementPresenter elementNamePresenter, FormElement element);

    void onAddCanceled(NewElementPresenter elementNamePresenter);
}
