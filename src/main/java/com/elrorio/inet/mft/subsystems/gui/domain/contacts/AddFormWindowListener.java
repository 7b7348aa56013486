/*
 * Treats closing the add-contact window the same as cancelling: the close request becomes a call
 * to the form's cancel method.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AddFormWindowListener extends WindowAdapter {
    final ContactAddForm form;

    AddFormWindowListener(ContactAddForm form) {
        this.form=form;
    }

    @Override
    public void windowClosing(WindowEvent event){  
        form.cancel();
    }
}
