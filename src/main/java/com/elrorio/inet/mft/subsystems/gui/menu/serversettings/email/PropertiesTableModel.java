/*
 * Exposes the owning panel's properties as a two-column key/value table. Rows follow
 * owner.propertyNames in order, values are looked up in owner.properties, and only the value
 * column accepts edits, which are written straight back into the shared properties.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import javax.swing.table.AbstractTableModel;

class PropertiesTableModel extends AbstractTableModel {

    final EmailPropertiesPanel owner;

    PropertiesTableModel(EmailPropertiesPanel owner) {
        this.owner = owner;
    }

    public int getRowCount() {
        // The row count comes from the properties while rows are read through propertyNames, so
        // the two collections must stay the same size.
        return owner.properties.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        String key = owner.propertyNames.get(rowIndex);
        switch (columnIndex) {
            case 0: {
                return key;
            }
            case 1: {
                return owner.properties.getProperty(key);
            }
            default: {
                throw new IndexOutOfBoundsException();
            }
        }
    }

    public void setValueAt(Object value, int row, int column) {
        String key = owner.propertyNames.get(row);
        // The column is not checked here, and only column 1 reaches this through isCellEditable,
        // so keys never change. A null value throws from toString.
        owner.properties.setProperty(key, value.toString());
        fireTableCellUpdated(row, column);
    }

    public String getColumnName(int column) {
        // Each column has its own resource key, so column 1 looks up prefix + "1".
        return owner.resources.getString(prefix + column);
    }

    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    private static final String prefix = decode("");

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
