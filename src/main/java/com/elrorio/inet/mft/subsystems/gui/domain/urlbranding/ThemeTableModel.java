/*
 * Table model that shows the themes held by a UrlBrandingView as rows of three columns: theme
 * name, owner, and the URL built from the theme name. It reads the view's themes list and
 * urlMapping on every call rather than keeping copies, so changes to the view show up the next
 * time Swing queries the model.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;

import javax.swing.table.AbstractTableModel;

class ThemeTableModel extends AbstractTableModel {

    private static final String columnNamePrefix = "themes.column.";

    /**
     * Owning view; its themes list supplies the rows and must hold WebTheme elements, since
     * getValueAt casts each one.
     */
    final UrlBrandingView outer;

    ThemeTableModel(UrlBrandingView this$0) {
        this.outer = this$0;
    }

    public int getRowCount() {
        return this.outer.themes.size();
    }

    public int getColumnCount() {
        return 3;
    }

    @Override // javax.swing.table.TableModel
    public String getColumnName(int column) {
        // Header text comes from the view's messages under the prefix plus the column index, so
        // column 2 uses the key themes.column.2.
        return outer.messages.getString2(columnNamePrefix + column);
    }

    @Override // javax.swing.table.TableModel
    public Object getValueAt(int rowIndex, int columnIndex) {
        WebTheme theme = (WebTheme) this.outer.themes.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return theme.getName();
            case 1:
                return theme.getOwner();
            case 2:
                // Without a URL mapping the URL column shows an empty string rather than null.
                return this.outer.urlMapping != null ? this.outer.urlMapping.buildUrl(theme.getName()) : "";
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    // Strings are stored XOR-masked and unmasked when the class is initialized.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
