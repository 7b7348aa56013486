/*
 * Lays out a login text field above Add, Refresh and Remove buttons, and forwards each button to
 * the UserAccountsListener. Small listener classes call onAdd, onRefresh and onRemove, which map
 * to onOpened, onCancelled and onClosed. setListener must come before any button press, since
 * these methods call the listener directly.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A login field with the buttons that add, refresh and remove accounts.
 */
public class UserAccountsPanel extends JPanel {

    final JTextField login = new JTextField(20);
    private JTextComponent focused;
    private UserAccountsListener listener;

    public UserAccountsPanel() {
        super(new BorderLayout());
        JButton addButton = new JButton("Add");
        JButton refreshButton = new JButton("Refresh");
        JButton removeButton = new JButton("Remove");
        addButton.addActionListener(new UserAccountsAddListener(this));
        refreshButton.addActionListener(new UserAccountsRefreshListener(this));
        removeButton.addActionListener(new UserAccountsRemoveListener(this));
        login.addFocusListener(new FieldFocusAdapter(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(refreshButton);
        buttons.add(removeButton);
        add(login, BorderLayout.NORTH);
        add(buttons, BorderLayout.SOUTH);
    }

    public void setListener(UserAccountsListener listener) {
        this.listener = listener;
    }

    void onAdd() {
        listener.onOpened(this);
    }

    void onRefresh() {
        listener.onCancelled(this);
    }

    void onRemove() {
        listener.onClosed(this);
    }

    /**
     * Records the component that gained focus and selects all its text, so typing replaces the old
     * login; the cast expects a text component, which the login field is.
     */
    void fieldFocusGained(FocusEvent e) {
        focused = (JTextComponent) e.getComponent();
        focused.selectAll();
    }
}
