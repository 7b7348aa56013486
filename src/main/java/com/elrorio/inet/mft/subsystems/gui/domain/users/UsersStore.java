/*
 * Presents one AccountListView as the "Accounts" tab and hands out that same view through getView,
 * so callers fill the instance that is on screen.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.JComponent;

/**
 * The accounts tab of a domain's window.
 */
public class UsersStore implements PanelFeature {
    private final AccountListView view = new AccountListView();

    public AccountListView getView() {
        return view;
    }

    public String getTitle() {
        return "Accounts";
    }

    public JComponent getComponent() {
        return view;
    }
}
