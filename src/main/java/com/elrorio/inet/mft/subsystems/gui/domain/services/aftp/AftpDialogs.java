/*
 * Shows modal error dialogs for the AFTP service form, with texts looked up in a localized string
 * bundle. STRINGS index 2 names the bundle, index 0 is the title key shared by both dialogs, and
 * indexes 3 and 1 are the message keys.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.aftp;

import com.elrorio.util.LocalizedStrings;

import java.awt.Component;

import javax.swing.JOptionPane;

public class AftpDialogs
{
    private final Component parent;
    private final LocalizedStrings messages;
    // Message keys are stored XOR-masked and decoded once when the class is loaded.
    private static final String[] STRINGS;

    static
    {
        STRINGS = new String[] { decode("H($78]'$+s"), decode("H($78\134 <.uL #\042r"), decode("J!=isE<?5\177F`9)s]`=!b\007=%%eP=$\042{Z`72\177\007<54y\134<3\042e\007\035$5\177G)#"), decode("H($78A!#38L# 3o") };
    }

    /**
     * XORs each character with a mask chosen by index modulo five, so the pattern repeats every
     * five characters. For example, index 7 gives 7 % 5 = 2 and mask 80. Because XOR is its own
     * inverse, the same routine both masks and unmasks. The result is interned.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 5)
            {
                case 0:
                    mask = 41;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 71;
                    break;
                default:
                    mask = 22;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * The bundle is loaded once per instance; if parent is null, JOptionPane falls back to a
     * default frame.
     */
    public AftpDialogs(Component parent)
    {
        this.parent = parent;
        messages = new LocalizedStrings(STRINGS[2]);
    }

    public void showError()
    {
        JOptionPane.showMessageDialog(parent, messages.getString2(STRINGS[3]), messages
            .getString2(STRINGS[0]), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The license type is inserted into the message template as its single argument.
     */
    public void showErrorMessage(String licenseType)
    {
        JOptionPane.showMessageDialog(parent, messages.formatSingle(STRINGS[1], licenseType), messages
            .getString2(STRINGS[0]), JOptionPane.ERROR_MESSAGE);
    }
}
