/*
 * Holds a domain's banned-file entries as strings in a scrolling list and exposes the whole panel
 * as a titled tab through PanelFeature. setItems is the only method here that fills the list.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.bannedfiles;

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
 * The banned files tab of a domain's window: a list.
 */
public class BannedFilesStore implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final DefaultListModel<String> model = new DefaultListModel<String>();
    final JList<String> list = new JList<String>(model);

    public BannedFilesStore() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Banned files";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setItems(List<String> items) {
        // Clears first, so each call replaces the contents instead of appending. An empty list
        // leaves the view empty, and a null list throws once the loop starts.
        model.clear();
        for (String item : items) {
            model.addElement(item);
        }
    }
}
