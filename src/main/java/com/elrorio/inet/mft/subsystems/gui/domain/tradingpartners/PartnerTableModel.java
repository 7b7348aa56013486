package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;

import javax.swing.table.AbstractTableModel;

class PartnerTableModel extends AbstractTableModel {

    final TradingPartnerDialog dialog;

    private static final String ENDPOINT_FORMAT = decode("\u002a\u0068\u0016\u003b\u002b");
    private static final String COLUMN_NAME_PREFIX = decode("\u007f\u007a\u005e\u006a\u0021\u006a\u0069\u005f\u0030\u002c\u0060\u0077\u0059\u0073\u0021\u0021");

    PartnerTableModel(TradingPartnerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getRowCount() {
        return dialog.partners.size();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public String getColumnName(int column) {
        return dialog.labels.getString(COLUMN_NAME_PREFIX + column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        TradingPartner partner = dialog.partners.get(row);
        switch (column) {
            case 0: return partner.getName();
            case 1: return partner.getCompany();
            case 2: return partner.getProtocol();
            case 3: return describeEndpoint(partner);
            default: throw new IndexOutOfBoundsException();
        }
    }

    private String describeEndpoint(TradingPartner partner) {
        String url = partner.getUrl();
        if (url != null && !url.isEmpty()) {
            return url;
        }
        return String.format(ENDPOINT_FORMAT, partner.getHost(), partner.getPort());
    }

    // Restores an obfuscated string literal.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0: key = 15; break;
                case 1: key = 27; break;
                case 2: key = 44; break;
                case 3: key = 30; break;
                default: key = 79; break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
