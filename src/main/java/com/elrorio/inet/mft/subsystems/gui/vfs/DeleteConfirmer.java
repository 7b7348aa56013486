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
        this.messages = new LocalizedStrings(messageKeys[0]);
    }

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

    private static final String[] messageKeys = { decode(""), decode(""), decode("") };

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String encoded) {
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
        return new String(chars).intern();
    }
}
