/*
 * Lays out the domain-administrator checkbox, the root path field and the root-folder button in
 * one left-aligned row, for DomainAdministrationPresenter to read and fill.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Whether an account administers the domain, and from which folder.
 */
public class DomainAdministrationView extends JPanel {

    final JCheckBox administrator = new JCheckBox("Domain administrator");
    final JTextField rootPath = new JTextField(24);
    final JButton rootButton = new JButton("Use the root folder");

    public DomainAdministrationView(ClipboardContextMenu contextMenu) {
        super(new FlowLayout(FlowLayout.LEFT));
        add(administrator);
        add(new JLabel("Root"));
        add(rootPath);
        add(rootButton);
        // The root path field is the only one of these that gets the clipboard menu.
        contextMenu.install(rootPath);
    }
}
