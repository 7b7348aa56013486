/*
 * Builds the Groups tab of a domain window: a scrolling list of group names, with a name field and
 * Add and Delete buttons below it. The panel and its title are offered through PanelFeature. The
 * list, field and buttons are package-visible so a presenter in this package can attach listeners
 * and read the typed name and the selected row. setItems replaces the list's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.groups;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The groups tab of a domain's window: a list, with a name field and the buttons that add and delete a group.
 */
public class GroupStore implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final DefaultListModel<String> model = new DefaultListModel<String>();
    /**
     * Package-visible so GroupsDomain can read the selected index, which it uses to pick the group
     * to delete.
     */
    final JList<String> list = new JList<String>(model);
    final JTextField nameField = new JTextField(15);
    final JButton addButton = new JButton("Add");
    final JButton deleteButton = new JButton("Delete");

    public GroupStore() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(nameField);
        buttons.add(addButton);
        buttons.add(deleteButton);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Groups";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setItems(List<String> items) {
        // Clears first, then adds the items in the given order, so row i shows items[i].
        model.clear();
        for (String item : items) {
            model.addElement(item);
        }
    }
}
