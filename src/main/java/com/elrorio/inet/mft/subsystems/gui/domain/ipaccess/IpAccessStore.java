/*
 * Builds the IP access tab: a scrolling list of entries with Add and Remove buttons below it,
 * offered with its title through PanelFeature. The list and buttons are package-visible so code in
 * this package can attach listeners and read the selection; setItems replaces the shown entries.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.ipaccess;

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

/**
 * The ip access tab of a domain's window: a list and its commands.
 */
public class IpAccessStore implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final DefaultListModel<String> model = new DefaultListModel<String>();
    /**
     * Package-visible so listeners in this package can read its selected row.
     */
    final JList<String> list = new JList<String>(model);
    final JButton add = new JButton("Add");
    final JButton remove = new JButton("Remove");

    public IpAccessStore() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(remove);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "IP access";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setItems(List<String> items) {
        // Clears first, then adds in the given order.
        model.clear();
        for (String item : items) {
            model.addElement(item);
        }
    }
}
