/*
 * Shows a domain's account templates in a single-selection table and turns button presses into
 * calls on a TemplateListener. setTemplates fills and sorts the list the table reads, and
 * getSelected maps the selected row back to a template. setListener must be called before any
 * button is pressed, because every handler calls the listener without a null check.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.util.LocalizedStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * A domain's account templates, with the buttons that add, change and remove them.
 */
public class UsersPanel extends JPanel implements PanelFeature {

    /**
     * Action codes passed to onTemplateSelected: openForm sends ADD with a null template, and the
     * Remove button sends REMOVE with the selected template.
     */
    static final int ADD = 0;
    static final int REMOVE = 1;
    final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    /**
     * The rows of the table, in the order setTemplates sorts them; getSelected uses a table row
     * number directly as an index into this list.
     */
    final List<AccountTemplate> templates = new ArrayList<AccountTemplate>();
    private final AccountTableModel model = new AccountTableModel(this);
    final JTable table = new JTable(model);
    final JButton addButton = new JButton("Add");
    final JButton editButton = new JButton("Edit");
    final JButton removeButton = new JButton("Remove");
    final JButton refreshButton = new JButton("Refresh");
    private TemplateListener listener;

    public UsersPanel() {
        super(new BorderLayout());
        // Single selection means getSelected, edit and Remove always refer to exactly one template
        // or to none.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addButton.addActionListener(new UsersFormActionListener(this));
        editButton.addActionListener(new UsersEditActionListener(this));
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Remove does nothing while no row is selected.
                if (getSelected() != null) {
                    listener.onTemplateSelected(UsersPanel.this, getSelected(), REMOVE);
                }
            }
        });
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onRefresh(UsersPanel.this);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(removeButton);
        buttons.add(refreshButton);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Templates";
    }

    public JComponent getComponent() {
        return this;
    }

    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents rather than the list object, so the table model, which was built over
     * this panel, keeps reading the same list.
     */
    public void setTemplates(Collection<AccountTemplate> templates) {
        this.templates.clear();
        this.templates.addAll(templates);
        // Sorts by name with String.compareTo, which is case-sensitive, so "Zeta" comes before
        // "alpha"; every name must be non-null or the sort throws.
        Collections.sort(this.templates, (a, b) -> a.getName().compareTo(b.getName()));
        // Without this event the table would keep showing the old row count and values.
        model.fireTableDataChanged();
    }

    AccountTemplate getSelected() {
        int row = table.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, and that becomes null here.
        return row < 0 ? null : templates.get(row);
    }

    /**
     * Does nothing without a selection, so an Edit press on an empty selection is silently
     * ignored.
     */
    void edit() {
        if (getSelected() != null) {
            listener.onTemplateEdited(this, getSelected());
        }
    }

    void openForm() {
        listener.onTemplateSelected(this, null, ADD);
    }
}
