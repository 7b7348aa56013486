/*
 * Checks the codecs: each name given to CodecFactory must return a codec whose decode undoes its
 * encode on UTF-8 text, and Base64 and QuotedPrintable outputs are compared with known strings.
 */
package com.elrorio.inet.util;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class CodecFactoryTest {

    /**
     * Non-ASCII letters, a CRLF and a trailing space make each codec escape or wrap something.
     */
    private static final byte[] TEXT = "Größe = 5 €\r\nzweite Zeile ".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    @Test
    public void encodesAndDecodesWithEachNamedCodec() {
        // The names are in mixed case as written, e.g. "Quoted-Printable".
        for (String name : new String[]{"base64", "Quoted-Printable", "uuencode"}) {
            Codec codec = CodecFactory.getCodec(name);
            assertArrayEquals(name, TEXT, codec.decode(codec.encode(TEXT)));
        }
    }

    @Test
    public void base64MatchesTheStandardAlphabetAndPadding() {
        // Three bytes fill four characters with no padding; two bytes need one "=", one byte needs
        // two.
        assertEquals("TWFu", new String(new Base64().encode("Man".getBytes())));
        assertEquals("TWE=", new String(new Base64().encode("Ma".getBytes())));
        assertEquals("TQ==", new String(new Base64().encode("M".getBytes())));
    }

    @Test
    public void quotedPrintableEscapesEqualsAndTrailingSpace() {
        // "=" must be escaped as =3D, and a space at the end of the data as =20.
        assertEquals("a=3Db=20", new String(new QuotedPrintable().encode("a=b ".getBytes())));
    }
}
