/*
 * Lists AS2 messages in a five-column table and turns button clicks and selection changes into
 * calls on a ViewListener. setMessages copies the given list into the backing list the table model
 * reads, so later changes to the caller's list do not reach the table. Selection changes enable
 * Details only for exactly one row and Actions for one or more rows. Every listener call is
 * skipped while no listener is set, and clear removes both the rows and the listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The AS2 messages tab of a domain's window.
 */
public class MessageListView extends JPanel implements PanelFeature {

    private static final String[] COLUMNS = {"Type", "Sender", "Recipient", "User", "Status"};
    private final List<AS2MessageInfo> messages = new ArrayList<AS2MessageInfo>();
    /**
     * Reads rows straight from the messages list; any column index above 3 falls through to
     * Status, so the cases must be kept in step with COLUMNS.
     */
    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return messages.size();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Object getValueAt(int row, int column) {
            AS2MessageInfo message = messages.get(row);
            switch (column) {
                case 0: return message.getType();
                case 1: return message.getSender();
                case 2: return message.getRecipient();
                case 3: return message.getUsername();
                default: return message.getStatus();
            }
        }
    };
    final JTable table = new JTable(model);
    final JButton refreshButton = new JButton("Refresh");
    final JButton detailsButton = new JButton("Details...");
    final JButton actionsButton = new JButton("Actions...");
    final JButton partnersButton = new JButton("Partners...");
    private ViewListener listener;

    public MessageListView() {
        super(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(refreshButton);
        buttons.add(detailsButton);
        buttons.add(actionsButton);
        buttons.add(partnersButton);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        refreshButton.addActionListener(e -> {
            if (listener != null) {
                listener.onOpen(this);
            }
        });
        partnersButton.addActionListener(e -> {
            if (listener != null) {
                listener.onClose(this);
            }
        });
        detailsButton.addActionListener(new DetailsActionListener(this));
        actionsButton.addActionListener(new EditActionListener(this));
        table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
        // Runs once at construction so both selection buttons start disabled while the table is
        // empty.
        selectionChanged();
    }

    public String getTitle() {
        return "AS2 messages";
    }

    public JComponent getComponent() {
        return this;
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }

    public void setMessages(List<AS2MessageInfo> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        // Tells the table that every row may have changed, so it rereads the row count and all
        // cells.
        model.fireTableDataChanged();
    }

    public void clear() {
        setMessages(new ArrayList<AS2MessageInfo>());
        listener = null;
    }

    void selectionChanged() {
        int count = table.getSelectedRowCount();
        detailsButton.setEnabled(count == 1);
        actionsButton.setEnabled(count > 0);
    }

    /**
     * Forwards the single selected message; with zero or several rows selected, or no listener
     * set, nothing is sent.
     */
    void showDetails() {
        AS2MessageInfo[] selected = getSelectedMessages();
        if (listener != null && selected.length == 1) {
            listener.onMessageSelected(this, selected[0]);
        }
    }

    /**
     * With one row selected the listener gets onMessageDeselected with that message, with several
     * rows it gets onMessagesSelected with all of them in selection order, and with none or no
     * listener nothing happens.
     */
    void edit() {
        AS2MessageInfo[] selected = getSelectedMessages();
        if (listener == null || selected.length == 0) {
            return;
        }
        if (selected.length == 1) {
            listener.onMessageDeselected(this, selected[0]);
        } else {
            listener.onMessagesSelected(this, selected);
        }
    }

    /**
     * Maps each selected view row to its model index before reading the list, so the result stays
     * right if the table is sorted or filtered; with rows 0 and 2 selected it returns a
     * two-element array holding those two messages.
     */
    private AS2MessageInfo[] getSelectedMessages() {
        int[] rows = table.getSelectedRows();
        AS2MessageInfo[] selected = new AS2MessageInfo[rows.length];
        for (int i = 0; i < rows.length; i++) {
            selected[i] = messages.get(table.convertRowIndexToModel(rows[i]));
        }
        return selected;
    }
}
