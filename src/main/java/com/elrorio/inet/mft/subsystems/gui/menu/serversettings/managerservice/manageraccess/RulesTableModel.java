/*
 * Table model that presents the panel's rule list in three columns: the address mask, a localized
 * allowed or denied label, and the reason. Row count and cell values are read straight from the
 * panel's rules list on every call, so the table follows whatever that list currently holds. The
 * message keys are rebuilt once in a static initializer by XOR-ing each character with a key value
 * chosen by its position.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import com.elrorio.inet.mft.security.IPAccessRule;

import javax.swing.table.AbstractTableModel;

class RulesTableModel extends AbstractTableModel {

    final ManagementAccessPanel panel;
    /**
     * Three message keys built once at class load; entry 2 is a prefix that getColumnName extends
     * with the column number.
     */
    private static final String[] labelKeys;

    static {
        String[] keys = new String[3];
        keys[0] = decode("\024U\021~d\006\030\026~y\034S\026");
        keys[1] = decode("\024U\021~d\006\030\023w{\032A\027\177");
        keys[2] = decode("\024U\021~d\006\030\021t{\000[\0345");
        labelKeys = keys;
    }

    // Keys are stored XOR-masked with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        // The key repeats every five characters, so the character at index 7 uses the same value
        // as index 2.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the canonical copy of the rebuilt key string.
        return new String(chars).intern();
    }

    private RulesTableModel(ManagementAccessPanel panel) {
        this.panel = panel;
    }

    RulesTableModel(ManagementAccessPanel panel, PanelSentinel sentinel) {
        this(panel);
    }

    /**
     * Reads the panel's rules directly, so the row count always equals the current list size.
     */
    public int getRowCount() {
        return panel.rules.size();
    }

    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        // The column number is appended to the prefix key, so column 1 looks up that prefix
        // followed by "1".
        return panel.messages.getString2(labelKeys[2] + column);
    }

    public Object getValueAt(int row, int column) {
        IPAccessRule rule = (IPAccessRule) panel.rules.get(row);
        switch (column) {
            case 0:
                return rule.getAddressMask();
            case 1:
                // The label is chosen by isAllowed and fetched from the panel's messages on each
                // call, rather than stored in the model.
                return rule.isAllowed() ? panel.messages.getString2(labelKeys[1])
                        : panel.messages.getString2(labelKeys[0]);
            case 2:
                return rule.getReason();
        }
        // Any column outside 0 to 2 ends here and throws IndexOutOfBoundsException.
        throw new IndexOutOfBoundsException();
    }
}
