/*
 * Lays out the general fields of an account or template as label and control pairs in a two-column
 * grid, followed by six flag checkboxes. Every text field and the password field carries a
 * component name equal to its field name, and the clipboard menu is added to the plain text
 * fields.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.info;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The general settings of an account or of a template: names, password, contact details and flags.
 */
public class AccountInfoView extends JPanel {

    /**
     * field() gives each text field a width of 20 columns and a component name matching its field,
     * for example "login".
     */
    final JTextField templateName = field("templateName");
    final JTextField login = field("login");
    final JTextField username = field("username");
    final JPasswordField password = new JPasswordField(20);
    final JTextField email = field("email");
    final JTextField company = field("company");
    final JTextField phone = field("phone");
    final JTextField owner = field("owner");
    final JTextField groups = field("groups");
    final JTextField bindedKeys = field("bindedKeys");
    final JCheckBox enabled = new JCheckBox("Enabled");
    final JCheckBox secured = new JCheckBox("Secured");
    final JCheckBox phoneAuthentication = new JCheckBox("Phone authentication");
    final JCheckBox emailTransfer = new JCheckBox("E-mail file transfer");
    final JCheckBox passwordChanging = new JCheckBox("Password changing");
    final JCheckBox ignoreAging = new JCheckBox("Ignore password aging");

    public AccountInfoView(ClipboardContextMenu contextMenu) {
        // Zero rows with two columns lets the grid grow as cells are added. The ten addRow calls
        // fill ten rows, and the six checkboxes then fill three more rows, two to a row.
        super(new GridLayout(0, 2));
        // The password field is built directly rather than through field(), so it gets its name
        // here.
        password.setName("password");
        addRow("Template", templateName);
        addRow("Login", login);
        addRow("Name", username);
        addRow("Password", password);
        addRow("E-mail", email);
        addRow("Company", company);
        addRow("Phone", phone);
        addRow("Owner", owner);
        addRow("Groups", groups);
        addRow("Keys", bindedKeys);
        add(enabled);
        add(secured);
        add(phoneAuthentication);
        add(emailTransfer);
        add(passwordChanging);
        add(ignoreAging);
        // The password field is left out of this array, so it has no clipboard menu.
        for (JTextField f : new JTextField[]{templateName, login, username, email, company, phone, owner, groups, bindedKeys}) {
            contextMenu.install(f);
        }
    }

    /**
     * Adds the label first and then the control, so each pair occupies one row of the two-column
     * grid.
     */
    private void addRow(String label, java.awt.Component component) {
        add(new JLabel(label));
        add(component);
    }

    private static JTextField field(String name) {
        JTextField field = new JTextField(20);
        field.setName(name);
        return field;
    }
}
