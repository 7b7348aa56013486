/*
 * Settings page that lists administrators in a single-selection table whose model reads the
 * package-visible administrators list, which setAdministrators replaces. Add asks the
 * AdministratorsListener for the add dialog. Edit and the space key go through handleSpaceKey to
 * showEditDialog, and Remove passes the selected administrator to confirmDelete. Edit and Remove
 * do nothing when no row is selected.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.LocalizedStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The server's administrators.
 */
public class AdministratorsPanel implements PanelFeature {

    static boolean shortCircuit;

    final LocalizedStrings resources = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    /**
     * Read by the table model; row i of the table is element i of this list, which the edit and
     * remove handlers rely on.
     */
    List<Administrator> administrators = new ArrayList<Administrator>();

    private final JPanel panel = new JPanel(new BorderLayout(8, 8));
    private final AdministratorTableModel model = new AdministratorTableModel(this);
    private final JTable table = new JTable(model);
    /**
     * Null until setListener is called; every button calls it without a check.
     */
    private AdministratorsListener listener;

    public AdministratorsPanel() {
        // Single selection makes getSelectedRow mean one row, or -1 when nothing is selected.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addKeyListener(new SpaceKeyAdapter(this));
        JButton add = new JButton("Add...");
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.showAddDialog();
            }
        });
        JButton edit = new JButton("Edit...");
        edit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleSpaceKey();
            }
        });
        JButton remove = new JButton("Remove");
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                // A row of -1 means nothing is selected, so the press is ignored.
                if (row >= 0) listener.confirmDelete(administrators.get(row));
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(edit);
        buttons.add(remove);
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Administrators";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(AdministratorsListener listener) {
        this.listener = listener;
    }

    public void setAdministrators(List<Administrator> administrators) {
        // The given list is kept by reference, not copied, so later changes to it appear after the
        // next table refresh.
        this.administrators = administrators;
        // Without this call the table would keep painting the old rows.
        model.fireTableDataChanged();
    }

    /**
     * Shared by the Edit button and the space key, so both open the editor for the same selected
     * row.
     */
    void handleSpaceKey() {
        int row = table.getSelectedRow();
        if (row >= 0) {
            listener.showEditDialog(administrators.get(row));
        }
    }
}
