/*
 * Shows the owning panel's administrators list as a three-column Swing table of name, username and
 * enabled flag. It keeps no copy, so the row count and cell values come from whatever that list
 * holds at the moment of each call.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import com.elrorio.inet.mft.Administrator;

import javax.swing.table.AbstractTableModel;

class AdministratorTableModel extends AbstractTableModel {

    final AdministratorsPanel panel;
    /**
     * Column headers are looked up as this prefix followed by the column index, so column 1 uses
     * the key prefix + "1".
     */
    private static final String columnKeyPrefix = decode("\015s\035kG\005d\004pH\030x\002q\007\017x\034wD\0029");

    AdministratorTableModel(AdministratorsPanel panel) {
        this.panel = panel;
    }

    public int getRowCount() {
        return panel.administrators.size();
    }

    public int getColumnCount() {
        return 3;
    }

    public Object getValueAt(int row, int column) {
        Administrator admin = panel.administrators.get(row);
        switch (column) {
            case 0:
                return admin.getName();
            case 1:
                return admin.getUsername();
            case 2:
                return admin.isEnabled();
            default:
                // Any column other than 0 to 2 throws. The message joins row and column with no
                // separator, so row 1, column 12 and row 11, column 2 both read "112".
                throw new IndexOutOfBoundsException(row + "" + column);
        }
    }

    @Override
    public String getColumnName(int column) {
        return panel.resources.getString2(columnKeyPrefix + column);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Reporting Boolean for column 2 makes JTable use its default Boolean renderer, a check
        // box; the other columns use Object.
        return columnIndex == 2 ? Boolean.class : Object.class;
    }

    // Reverses the XOR obfuscation applied to string literals
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key cycles by index modulo 5, so index 7 falls into case 2 and is XORed with
            // 112; XOR undoes itself, so running decode twice returns the input.
            switch (index % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
