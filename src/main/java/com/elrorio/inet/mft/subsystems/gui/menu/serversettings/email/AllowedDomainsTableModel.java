/*
 * Presents the owning panel's domain list as a one-column Swing table. Rows are read live from
 * owner.domains on every call, so the table follows the panel's current list, and header text
 * comes from the owner's resources.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import javax.swing.table.AbstractTableModel;

class AllowedDomainsTableModel extends AbstractTableModel {

    final AdHocTransferPanel owner;

    AllowedDomainsTableModel(AdHocTransferPanel owner) {
        this.owner = owner;
    }

    public int getRowCount() {
        return owner.domains.size();
    }

    public int getColumnCount() {
        return 1;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        String value = owner.domains.get(rowIndex);
        switch (columnIndex) {
            case 0: {
                return value;
            }
            default: {
                // Any column other than 0 throws. The message joins row and column with no
                // separator, so row 1, column 2 reads "12".
                throw new IndexOutOfBoundsException(rowIndex + "" + columnIndex);
            }
        }
    }

    public String getColumnName(int column) {
        // The resource key is the prefix followed by the column number, so column 0 looks up
        // prefix + "0".
        return owner.resources.getString(prefix + column);
    }

    private static final String prefix = decode("");

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
