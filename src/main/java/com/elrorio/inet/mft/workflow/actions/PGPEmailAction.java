/*
 * Gives the PGP email actions a way to split an email's raw text into header and body parts at the
 * first blank line, after passing the message bytes and the UTF-8 charset name to
 * ByteDecoder.decode.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.email.EmailMessage;
import com.elrorio.util.ByteDecoder;

public abstract class PGPEmailAction extends PGPAction {

    protected static final String CHARSET = "UTF-8";
    protected static final String BODY_SEPARATOR = "\r\n\r\n";

    protected PGPEmailAction(String actionType) {
        super(actionType);
    }


    protected String[] splitMessageData(EmailMessage message) throws Exception {
        return splitMessageData(ByteDecoder.decode(message.getMessage(), CHARSET));
    }


    protected String[] splitMessageData(String data) throws Exception {
        String headers = null;
        int index = data.indexOf(BODY_SEPARATOR);
        // Only a separator after index 0 splits the data: for "A: b\r\n\r\nhi" the index is 4,
        // giving headers "A: b" and body "hi". With no separator, or one at the very start,
        // headers stay null and the body is the whole string.
        if (index > 0) {
            headers = data.substring(0, index);
        }
        String body = (index > 0) ? data.substring(index + BODY_SEPARATOR.length()) : data;
        return new String[]{headers, body};
    }

    // Decodes a string constant by masking each character with a key chosen by its position.
    private static String xorToString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char key = (char) 0;
            switch (i % 5) {
                case 4: key = (char) 112; break;
                case 0: key = (char) 49; break;
                case 1: key = (char) 20; break;
                case 2: key = (char) 85; break;
                case 3: key = (char) 57; break;
            }
            chars[i] ^= key & 0xff;
        }
        return new String(chars).intern();
    }
}
