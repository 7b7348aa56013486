/*
 * Shows the modal error dialogs of the contact edit form, all under the same localized title, and
 * tells a callback when each one closes. The texts come from a LocalizedStrings lookup; its bundle
 * name and keys sit in a static table built once when the class loads. Each show method blocks
 * inside JOptionPane until the user dismisses the dialog and only then calls onMessageClosed, so
 * the callback always runs after the dialog is gone.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.util.LocalizedStrings;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ContactEditMessages {

    /**
     * Owner of every dialog shown here; ContactEditPresenter passes the form's view.
     */
    private final Component parent;
    private final LocalizedStrings resources;

    public ContactEditMessages(Component parent) {
        this.parent = parent;
        // Entry 3 of the static table is the bundle name; the static block has already run by the
        // time a constructor runs, so the table is filled here.
        resources = new LocalizedStrings(strings[3]);
    }

    /**
     * Shows an error-type dialog with message entry 2 under title entry 0; ContactEditPresenter
     * uses it when the name field is empty.
     */
    public void showSavedDialog(ContactEditMessageCallback callback) {
        JOptionPane.showMessageDialog(parent, resources.getString2(strings[2]), resources.getString2(strings[0]), JOptionPane.ERROR_MESSAGE);
        callback.onMessageClosed();
    }

    /**
     * Shows an error-type dialog with message entry 1 under title entry 0; the presenter uses it
     * when the email is empty or invalid.
     */
    public void showErrorDialog(ContactEditMessageCallback callback) {
        JOptionPane.showMessageDialog(parent, resources.getString2(strings[1]), resources.getString2(strings[0]), JOptionPane.ERROR_MESSAGE);
        callback.onMessageClosed();
    }

    /**
     * Formats entry 4 with the name as its only argument; the presenter uses it when another
     * contact equals the edited one.
     */
    public void showNamedDialog(ContactEditMessageCallback callback, String name) {
        JOptionPane.showMessageDialog(parent, resources.formatSingle(strings[4], name), resources.getString2(strings[0]), JOptionPane.ERROR_MESSAGE);
        callback.onMessageClosed();
    }
    
    /**
     * Five entries: 0 is the shared dialog title, 1 and 2 are message keys, 3 is the bundle name
     * and 4 is a format key taking one argument; the static block below assigns the array once.
     */
    private static final String strings[];
    // XOR-decodes the string table
    static {
        // Every entry except the bundle name goes through the same loop: each character is XORed
        // with one of five key characters picked by its position modulo 5, and the result is
        // interned.
        String values[] = new String[5];
        String s = "";
        // This starting value is never used, because one of the switch cases replaces it before
        // each XOR.
        char c = '\uFFFF';
        char chars[] = s.toCharArray();
        int j = 0;
        for (int length = chars.length; j < length; j++) {
            char ch = chars[j];
            switch (j % 5) {
            case 0:
                c = '\036';
                break;

            case 1:
                c = '4';
                break;

            case 2:
                c = 'I';
                break;

            case 3:
                c = 's';
                break;

            default:
                c = 'n';
                break;
            }
            // Each position is mapped on its own, so position 7 uses the key for 7 % 5 = 2, the
            // 'I' case.
            chars[j] = (char) (ch ^ c);
        }

        s = (new String(chars)).intern();
        values[0] = s;
        s = "";
        c = '\uFFFF';
        chars = s.toCharArray();
        j = 0;
        for (int length = chars.length; j < length; j++) {
            char ch = chars[j];
            switch (j % 5) {
            case 0:
                c = '\036';
                break;

            case 1:
                c = '4';
                break;

            case 2:
                c = 'I';
                break;

            case 3:
                c = 's';
                break;

            default:
                c = 'n';
                break;
            }
            chars[j] = (char) (ch ^ c);
        }

        s = (new String(chars)).intern();
        values[1] = s;
        s = "";
        c = '\uFFFF';
        chars = s.toCharArray();
        j = 0;
        for (int length = chars.length; j < length; j++) {
            char ch = chars[j];
            switch (j % 5) {
            case 0:
                c = '\036';
                break;

            case 1:
                c = '4';
                break;

            case 2:
                c = 'I';
                break;

            case 3:
                c = 's';
                break;

            default:
                c = 'n';
                break;
            }
            chars[j] = (char) (ch ^ c);
        }

        s = (new String(chars)).intern();
        values[2] = s;
        s = "";
        c = '\uFFFF';
        chars = s.toCharArray();
        j = 0;
        for (int length = chars.length; j < length; j++) {
            char ch = chars[j];
            switch (j % 5) {
            case 0:
                c = '\036';
                break;

            case 1:
                c = '4';
                break;

            case 2:
                c = 'I';
                break;

            case 3:
                c = 's';
                break;

            default:
                c = 'n';
                break;
            }
            chars[j] = (char) (ch ^ c);
        }

        s = (new String(chars)).intern();
        // The bundle name given to LocalizedStrings is assigned directly as a literal.
        values[3] = "com.elrorio.inet.mft.subsystems.gui.resources.Strings";
        s = "";
        c = '\uFFFF';
        chars = s.toCharArray();
        j = 0;
        for (int length = chars.length; j < length; j++) {
            char ch = chars[j];
            switch (j % 5) {
            case 0:
                c = '\036';
                break;

            case 1:
                c = '4';
                break;

            case 2:
                c = 'I';
                break;

            case 3:
                c = 's';
                break;

            default:
                c = 'n';
                break;
            }
            chars[j] = (char) (ch ^ c);
        }

        s = (new String(chars)).intern();
        values[4] = s;
        // The static field is set only after all five entries are filled.
        strings = values;
    }

}
