/*
 * Asks the user, through a Swing yes/no dialog, whether a form should be deleted, and reports the
 * answer to a FormDeleteListener. The dialog's title and message come from a LocalizedStrings
 * bundle. The bundle name and both keys sit in a static array that is built once at class load by
 * passing each stored constant through decode.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;
import com.elrorio.util.LocalizedStrings;

import java.awt.Component;

import javax.swing.JOptionPane;

public class DeleteConfirmDialog {

    private final Component parent;
    private final LocalizedStrings messages;
    /**
     * Filled by the static block: index 2 names the bundle, index 1 is the message key and index 0
     * is the title key.
     */
    private static final String[] strings;

    static {
        String[] crypted = new String[] {
              decode(""),
              decode(""),
              decode("|)\012x\027s4\010$\033ph\0168\027kh\0120\00615\0224\001f5\0233\037lh\000#\03314\002%\035j4\0043\0011\025\023$\033q!\024")
        };

        strings = crypted;
    }

    // reverses the character-wise XOR applied to the message keys
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with period five over the character index, so index 7 uses 7 % 5 = 2,
            // which is key 103. Applying the same XOR a second time restores the input.
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public DeleteConfirmDialog(Component parent) {
        this.parent = parent;
        this.messages = new LocalizedStrings(strings[2]);
    }

    public void confirmDelete(FormDeleteListener formDeleteListener, Form form) {
        // showConfirmDialog blocks until the user answers. Closing the window returns
        // CLOSED_OPTION, which is not YES_OPTION, so that case reaches onDeclined.
        int result = JOptionPane.showConfirmDialog(
            parent,
            messages.formatSingle(strings[1], form.getName()),
            messages.getString2(strings[0]),
            JOptionPane.YES_NO_OPTION
        );

        if (result == JOptionPane.YES_OPTION) {
            formDeleteListener.onConfirmed(form);
            if (ElementType.marker == 0) {
                return;
            }
        }
        formDeleteListener.onDeclined();
    }
}
