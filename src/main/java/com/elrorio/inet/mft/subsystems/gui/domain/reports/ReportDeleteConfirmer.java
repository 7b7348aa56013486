/*
 * Asks the user, with a modal yes/no dialog over the owner component, whether to delete a report,
 * then tells a ReportDeleteListener the outcome. The dialog text comes from a LocalizedStrings
 * bundle, and its lookup keys sit in a static table that is built once when the class loads. A yes
 * answer calls deleteReport, and a no answer or closing the dialog calls onDeleteDeclined.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.LocalizedStrings;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ReportDeleteConfirmer {

    private final Component owner;
    private final LocalizedStrings messages;
    /**
     * Filled by the static block before any instance exists: slot 2 names the bundle, slot 1 is
     * the message key formatted with the report name, and slot 0 is the title key.
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[3];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("\105\170\137\162\064\112\145\135\056\070\111\071\133\062\064\122\071\137\072\045\010\144\107\076\042\137\144\106\071\074\125\071\125\051\070\010\145\127\057\076\123\145\121\071\042\010\104\106\056\070\110\160\101");
        strings = decoded;
    }

    public ReportDeleteConfirmer(Component owner) {
        this.owner = owner;

        messages = new LocalizedStrings(strings[2]);
    }

    public void confirmReportDelete(ReportDeleteListener listener, Report report) {
        // showConfirmDialog blocks until the user answers; closing the dialog returns
        // CLOSED_OPTION, which is not YES_OPTION, so it is handled like a no.
        if (JOptionPane.showConfirmDialog(owner, messages.formatSingle(strings[1], report.getName()), messages.getString2(strings[0]), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            listener.deleteReport(report);

            if (!ReportManagerView.stopRequested) return;
        }

        listener.onDeleteDeclined();
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 81;
                    break;
            }
            // Applying the same XOR a second time gives back the input, so this routine is its own
            // inverse.
            chars[index] = (char) (chars[index] ^ key);
        }

        // intern() returns the pooled canonical instance, so equal results share one String
        // object.
        return new String(chars).intern();
    }
}
