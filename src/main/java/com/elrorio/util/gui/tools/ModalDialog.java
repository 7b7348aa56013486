package com.elrorio.util.gui.tools;

import java.awt.Frame;

import javax.swing.JDialog;

public class ModalDialog extends JDialog {

    public ModalDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
