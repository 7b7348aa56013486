/*
 * Shows a list of service descriptors with Add and Delete buttons, left for a presenter in this
 * package to wire. setServices replaces the list's contents and getSelectedService reports the
 * chosen entry.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The services tab of a domain's window: the domain's services.
 */
public class ServicesListStore implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final DefaultListModel<ServiceDescriptor> model = new DefaultListModel<ServiceDescriptor>();
    final JList<ServiceDescriptor> list = new JList<ServiceDescriptor>(model);
    final JButton addButton = new JButton("Add...");
    final JButton deleteButton = new JButton("Delete");

    public ServicesListStore() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(deleteButton);
        list.setCellRenderer(new DefaultListCellRenderer() {
            // Shows a short kind name instead of the descriptor's own text: the class name minus
            // "ServiceDescriptor", upper-cased, so AftpServiceDescriptor becomes "AFTP". "WebDav"
            // is the one case kept in mixed form, as "WebDAV".
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                String name = value.getClass().getSimpleName().replace("ServiceDescriptor", "");
                return super.getListCellRendererComponent(list, name.equals("WebDav") ? "WebDAV" : name.toUpperCase(), index,
                        selected, focus);
            }
        });
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Services";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setServices(List<ServiceDescriptor> services) {
        // Clearing first makes the model an exact copy of the given list, in its order; later
        // changes to that list show only after another call.
        model.clear();
        for (ServiceDescriptor service : services) {
            model.addElement(service);
        }
    }

    public ServiceDescriptor getSelectedService() {
        // Null when no row is selected.
        return list.getSelectedValue();
    }
}
