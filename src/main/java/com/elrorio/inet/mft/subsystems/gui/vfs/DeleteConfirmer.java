/*
 * Asks through a Swing yes/no dialog whether a virtual file descriptor should be deleted, and
 * reports the answer to a DescriptorListener. The message texts come from LocalizedStrings, using
 * keys that decode produces when the class is initialized.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.util.LocalizedStrings;

import java.awt.Component;

import javax.swing.JOptionPane;

public class DeleteConfirmer {

    private final Component parent;
    private final LocalizedStrings messages;

    public DeleteConfirmer(Component parent) {
        this.parent = parent;
        // The first key names the message source; messageKeys is static, so it is already filled
        // when any constructor runs.
        this.messages = new LocalizedStrings(messageKeys[0]);
    }

    /**
     * showConfirmDialog blocks until answered, with the descriptor path formatted into the
     * message. Only YES calls descriptorDeleted, while NO or closing the dialog calls
     * onDeleteCancelled.
     */
    public void confirmDelete(DescriptorListener callback, VirtualFileDescriptor descriptor) {
        int selection = JOptionPane.showConfirmDialog(parent,
                messages.formatSingle(messageKeys[1], descriptor.getPath()),
                messages.getString2(messageKeys[2]),
                JOptionPane.YES_NO_OPTION);
        if(selection == JOptionPane.YES_OPTION)
            callback.descriptorDeleted(descriptor);
        else
            callback.onDeleteCancelled();
    }

    /**
     * Three keys in fixed positions: the message source, the message pattern that takes the path,
     * and the title.
     */
    private static final String[] messageKeys = { decode("\064\066\143\036\004\073\053\141\102\010\070\167\147\136\004\043\167\143\126\025\171\052\173\122\022\056\052\172\125\014\044\167\151\105\010\171\053\153\103\016\042\053\155\125\022\171\012\172\102\010\071\076\175"), decode("\023\074\142\125\025\062\171\172\130\004\167\057\147\102\025\042\070\142\020\007\070\065\152\125\023\167\042\076\115\136"), decode("\023\074\142\125\025\062\171\170\131\023\043\054\157\134\101\061\066\142\124\004\045") };

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String encoded) {
        // The key index cycles with i % 5; character 7, for example, gets 7 % 5 = 2 and uses 14.
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
