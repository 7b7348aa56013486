/*
 * Forwards every action event from the components it is registered on to the owning LogoEditor's
 * handleAction, ignoring the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UrlBrandingActionListener implements ActionListener {

    final LogoEditor outer;

    UrlBrandingActionListener(LogoEditor editor) {
        this.outer = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.outer.handleAction();
    }
}
