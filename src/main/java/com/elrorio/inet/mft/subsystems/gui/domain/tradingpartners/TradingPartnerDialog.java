/*
 * Builds the trading partners tab: a single-selection table of partners above Add, Edit and Remove
 * buttons, all placed in one panel. Each button's action listener calls back into onAdd, onEdit or
 * onRemove. Those methods forward the press to the DialogCallback given to setListener, so presses
 * do nothing until a listener is set. The partner list is refilled by setPartners, which then
 * fires a table data-changed event so the table redraws.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The trading partners tab of a domain's window: the partners' table and the buttons that add, change and remove them.
 */
public class TradingPartnerDialog implements PanelFeature {

    /**
     * Rows of the table are used directly as indexes into this list in onEdit and onRemove, so the
     * list's order must match the table's rows.
     */
    final List<TradingPartner> partners = new ArrayList<TradingPartner>();
    final TradingPartnersView labels = new TradingPartnersView();
    final PartnerTableModel model = new PartnerTableModel(this);
    final JTable table = new JTable(model);
    final JButton addButton = new JButton("Add");
    final JButton editButton = new JButton("Edit");
    final JButton removeButton = new JButton("Remove");
    private final JPanel panel = new JPanel(new BorderLayout());
    private DialogCallback listener;

    public TradingPartnerDialog() {
        // With single selection, getSelectedRow names the only partner that Edit and Remove act
        // on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addButton.addActionListener(new DialogAddActionListener(this));
        editButton.addActionListener(new DialogEditActionListener(this));
        removeButton.addActionListener(new DialogRemoveActionListener(this));
        JPanel buttons = new JPanel();
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(removeButton);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Trading partners";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears first, then copies, so the argument must not be the list returned by getPartners, or
     * it would already be empty when copied.
     */
    public void setPartners(Collection<TradingPartner> partners) {
        this.partners.clear();
        this.partners.addAll(partners);
        model.fireTableDataChanged();
    }

    /**
     * Returns the live list, not a copy, and changing it fires no table event.
     */
    public List<TradingPartner> getPartners() {
        return partners;
    }

    /**
     * Add needs no selection and is forwarded as onCompleted.
     */
    void onAdd() {
        if (listener != null) {
            listener.onCompleted(this);
        }
    }

    void onEdit() {
        // getSelectedRow is -1 when nothing is selected; the row >= 0 check then makes Edit do
        // nothing.
        int row = table.getSelectedRow();
        if (listener != null && row >= 0) {
            listener.onPartnerSelectedAt(this, partners.get(row), row);
        }
    }

    void onRemove() {
        int row = table.getSelectedRow();
        if (listener != null && row >= 0) {
            listener.onPartnerRemoved(this, partners.get(row));
        }
    }

    /**
     * Dropping the selection means the next Edit or Remove needs a fresh pick.
     */
    void onClose() {
        table.clearSelection();
    }
}
