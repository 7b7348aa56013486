/*
 * Turns a receipt record into JavaBeans XML text.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.as2.AS2ReceiptRecord;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;

/**
 * Writes an AS2 receipt as XML.
 */
class ReceiptSerializer {

    String serialize(AS2ReceiptRecord record) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLEncoder encoder = new XMLEncoder(out);
        encoder.writeObject(record);
        // Closing the encoder flushes the XML and its closing tags into the buffer, so the text
        // must be read only after this call.
        encoder.close();
        return out.toString("UTF-8");
    }
}
