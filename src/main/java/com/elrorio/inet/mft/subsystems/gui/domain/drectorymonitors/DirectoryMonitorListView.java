package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The directory monitors of a domain: a list and the buttons that refresh it and remove a monitor.
 */
public class DirectoryMonitorListView extends JPanel {
    final DefaultListModel<String> model = new DefaultListModel<>();
    final JList<String> list = new JList<>(model);
    final JButton refreshButton = new JButton("Refresh");
    final JButton deleteButton = new JButton("Delete");
    private DirectoryMonitorListViewListener listener;

    public DirectoryMonitorListView() {
        super(new BorderLayout());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        refreshButton.addActionListener(e -> listener.onRefresh(this));
        deleteButton.addActionListener(e -> listener.onDelete(this));
        JPanel buttons = new JPanel();
        buttons.add(refreshButton);
        buttons.add(deleteButton);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public void setListener(DirectoryMonitorListViewListener listener) {
        this.listener = listener;
    }

    public void setMonitors(List<DirectoryMonitor> monitors) {
        model.clear();
        for (DirectoryMonitor monitor : monitors) {
            model.addElement(monitor.getName());
        }
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }
}
