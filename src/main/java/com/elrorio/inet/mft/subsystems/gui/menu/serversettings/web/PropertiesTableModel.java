/*
 * Shows the PropertiesPanel's properties as a two-column Swing table: column 0 holds each property
 * name and column 1 its value, and only the value column can be edited. Row order comes from the
 * panel's propertyNames list, while values are read from and written to its properties object.
 * Column headers are localized through the panel's messages using a prefix computed once at class
 * load.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import javax.swing.table.AbstractTableModel;

class PropertiesTableModel extends AbstractTableModel {

    private static final String columnPrefix;

    static {
        // decodes the obfuscated message key prefix
        char[] chars = "".toCharArray();
        // Each character is XORed with one of five masks chosen by its position modulo 5; the
        // result is interned.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 15;
                    break;
                case 2:
                    mask = 81;
                    break;
                case 3:
                    mask = 120;
                    break;
                default:
                    mask = 112;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        columnPrefix = new String(chars).intern();
    }

    public int getRowCount() {
        // The row count comes from properties while rows are indexed through propertyNames, so the
        // two must hold the same number of names.
        return propertiesPanel.properties.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(int row, int column) {
        // The row index picks a name from propertyNames; that name is both column 0 and the key
        // for column 1.
        String name = (String) propertiesPanel.propertyNames.get(row);

        switch (column) {
            case 0: {
                return name;
            }

            case 1: {
                return propertiesPanel.properties.getProperty(name);
            }

            default: {
                // Only columns 0 and 1 exist in this two-column model.
                throw new IndexOutOfBoundsException();
            }
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        String name = (String) propertiesPanel.propertyNames.get(row);
        // Stores the value's string form under the row's name; a null value throws
        // NullPointerException from toString.
        propertiesPanel.properties.setProperty(name, value.toString());

        // Notifies table listeners so only this cell is redrawn.
        fireTableCellUpdated(row, column);
    }

    @Override
    public String getColumnName(int column) {
        // The header key is the prefix followed by the column index, for example prefix plus 0 for
        // the name column and prefix plus 1 for the value column.
        return propertiesPanel.messages.getString(columnPrefix + column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Both columns are declared String, so the table uses its default String renderer and
        // editor.
        return String.class;
    }

    private PropertiesTableModel(PropertiesPanel propertiesPanel) {
        this.propertiesPanel = propertiesPanel;
    }

    final PropertiesPanel propertiesPanel;
}
