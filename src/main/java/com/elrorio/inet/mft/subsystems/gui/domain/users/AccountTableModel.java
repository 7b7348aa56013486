/*
 * Single-column Swing table model that shows the templates list held by the owning UsersPanel, one
 * template name per row. Row count and cell values are read from that list on every call rather
 * than from a copy. The column header text is looked up in the panel's message bundle.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.vfs.AccountTemplate;

import javax.swing.table.AbstractTableModel;

class AccountTableModel extends AbstractTableModel {

    final UsersPanel usersPanel;
    /**
     * Key stem for header lookups; the column index is appended to it.
     */
    private static final String prefix;

    static {
        // Decodes the XOR-obfuscated string constant
        char[] chars = "Y?LfiL.De+N5MchCt".toCharArray();
        // Each character is XORed with one of five keys chosen by its position modulo 5, so the
        // keys repeat in a cycle along the string.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        prefix = new String(chars).intern();
    }

    AccountTableModel(UsersPanel usersPanel) {
        this.usersPanel = usersPanel;
    }

    public int getRowCount() {
        return usersPanel.templates.size();
    }

    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // The bundle key is the prefix followed by the column index, so column 0 uses prefix +
        // "0".
        return usersPanel.messages.getString(prefix + columnIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // rowIndex is expected to lie below getRowCount(), since it indexes the panel's templates
        // directly.
        AccountTemplate accountTemplate = usersPanel.templates.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return accountTemplate.getName();
            default:
                // Only column 0 exists, matching getColumnCount() returning 1.
                throw new IndexOutOfBoundsException();
        }
    }

}
