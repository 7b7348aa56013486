/*
 * Runs a modal form in a loop until a new domain has been stored or the user cancels. Each show
 * clears the shared fields. On each OK it checks the trimmed name and then calls storeDomain. A
 * check failure or a server error shows a message and puts the form up again with the entered text
 * kept. The call ends with exactly one listener call: onDomainCreated after a successful store, or
 * onNewDomainCancelled once the user answers anything but OK.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.newdomain;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a new domain's name and description and stores the domain on the server.
 */
public class NewDomainDialog {

    private final Component parent;
    private final JTextField nameField = new JTextField(24);
    private final JTextField descriptionField = new JTextField(24);

    public NewDomainDialog(Component parent) {
        this.parent = parent;
    }

    public void show(NewDomainListener listener, ManagementService managementService, AccountContext context,
                     Collection<String> domainNames) {
        nameField.setText("");
        descriptionField.setText("");
        JPanel panel = new JPanel(new GridLayout(2, 2, 6, 6));
        panel.add(new JLabel("Name:"));
        panel.add(nameField);
        panel.add(new JLabel("Description:"));
        panel.add(descriptionField);
        // The loop runs while the user presses OK; Cancel or closing the form leaves it.
        while (JOptionPane.showConfirmDialog(parent, panel, "New Domain", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            String name = nameField.getText().trim();
            // contains compares with equals, so the duplicate check is case-sensitive: "Sales" is
            // rejected when "Sales" exists, but not when only "sales" exists.
            if (name.length() == 0 || domainNames.contains(name)) {
                JOptionPane.showMessageDialog(parent, name.length() == 0 ? "Enter the domain's name."
                        : "Domain " + name + " exists.", "New Domain", JOptionPane.ERROR_MESSAGE);
                continue;
            }
            DomainDescriptor domain = new DomainDescriptor(name, descriptionField.getText().trim());
            try {
                managementService.storeDomain(domain);
            } catch (Exception e) {
                // String.valueOf shows "null" when the exception has no message, instead of
                // failing.
                JOptionPane.showMessageDialog(parent, String.valueOf(e.getMessage()), "New Domain",
                        JOptionPane.ERROR_MESSAGE);
                continue;
            }
            // The new name is not added to domainNames; only the listener learns of the domain.
            listener.onDomainCreated(this, domain);
            return;
        }
        listener.onNewDomainCancelled(this);
    }
}
