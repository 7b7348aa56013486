/*
 * Two-column Swing table model whose rows come from the failover view's shared rules list. Every
 * row, cell and size query reads that list directly, and no copy is held here. Headers are looked
 * up in the view's messages with a fixed prefix plus the column number. Cells show an exact rule's
 * IP and its substitution, and any other kind of rule is shown as two empty strings.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import com.elrorio.inet.mft.IPRuleSubstitutor;

import javax.swing.table.AbstractTableModel;

public class FailoverRuleTableModel extends AbstractTableModel {

    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        decoded[0] = decode("\017\145\005\004\107\037\141\036\106\132\034\150\011\033\006\012\153\000\035\105\007\052");
        decoded[1] = decode("\012\153\000\035\105\007\044");
        strings = decoded;
    }

    // Decodes an XOR-masked literal; the first character is always processed.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Shared view whose rules list and messages back every header, row and cell; the model keeps
     * no data of its own.
     */
    final FailoverView view;

    public FailoverRuleTableModel(FailoverView view) {
        this.view = view;
    }

    @Override
    public String getColumnName(int column) {
        // The key is the fixed prefix followed by the column index, so column 1 looks up the
        // prefix with "1" appended.
        return view.messages.getString(strings[0] + column);
    }

    public int getRowCount() {
        // The row count always matches the current size of the view's rules list.
        return view.rules.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Every element of the rules list must be a substitution rule, because anything else fails
        // this cast.
        IPRuleSubstitutor.SubstitutionRule substitutionRule =
            (IPRuleSubstitutor.SubstitutionRule) view.rules.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return substitutionRule instanceof IPRuleSubstitutor.ExactSubstitutionRule
                    ? ((IPRuleSubstitutor.ExactSubstitutionRule) substitutionRule).getIp() : "";
            case 1:
                return substitutionRule instanceof IPRuleSubstitutor.ExactSubstitutionRule
                    ? ((IPRuleSubstitutor.ExactSubstitutionRule) substitutionRule).getSubstitution() : "";
            default:
                // A column index past the two declared columns is rejected, with the index
                // appended to a fixed message.
                throw new IndexOutOfBoundsException(strings[1] + columnIndex);
        }
    }

}
