/*
 * Turns an action event from the add-contact form's button into a call to that form's cancel
 * method.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddFormCancelListener implements ActionListener {
    final ContactAddForm form;
    
    AddFormCancelListener(ContactAddForm form) {
        this.form=form;
    }
    public void actionPerformed(ActionEvent event) {
        form.cancel();
    }
}
