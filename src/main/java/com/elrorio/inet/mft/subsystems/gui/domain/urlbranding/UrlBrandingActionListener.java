package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UrlBrandingActionListener implements ActionListener {

    final UrlBrandingEditor outer;

    UrlBrandingActionListener(UrlBrandingEditor editor) {
        this.outer = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.outer.handleAction();
    }
}
