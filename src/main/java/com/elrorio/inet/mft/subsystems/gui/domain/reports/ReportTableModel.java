package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Report;

import javax.swing.table.AbstractTableModel;

class ReportTableModel extends AbstractTableModel {

    private static final String[] strings;
    final ReportManagerView manager;

    static {
        String[] encoded = {"7PUPn1F\u000b\\s)@HQ2", "7PUPn1F\u000b[}1P", "7PUPn1F\u000bZn7ZW", "7PUPn1F\u000bOn*RWZo6"};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    ReportTableModel(ReportManagerView reportManager) {
        manager = reportManager;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int position = 0; position < chars.length; position++) {
            int key;
            switch (position % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[position] = (char) (chars[position] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public int getRowCount() {
        return manager.reports.size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String getColumnName(int column) {
        return manager.messages.getString(strings[0] + column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        Report report = manager.reports.get(row);
        switch (column) {
            case 0:
                return report.getName();
            case 1:
                return manager.messages.format(strings[1], report.getDate());
            case 2:
                return report.getDescription();
            case 3:
                return report.getSearchName() != null
                       ? report.getSearchName()
                       : "";
            case 4:
                return statusOf(report);
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    private String statusOf(Report report) {
        if (report.errorOccurred()) {
            return manager.messages.format(strings[2], report.getErrorMessage());
        } else {
            return manager.messages.format(strings[3], report.getCompletenessPercents());
        }
    }
}
