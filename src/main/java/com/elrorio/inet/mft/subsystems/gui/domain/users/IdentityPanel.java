/*
 * A Swing panel with four package-private actions: edit, help, openForm and refresh.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import javax.swing.JPanel;

public class IdentityPanel extends JPanel {

    void edit() {
    }

    void help() {
    }

    void openForm() {
    }

    void refresh() {
    }
}
