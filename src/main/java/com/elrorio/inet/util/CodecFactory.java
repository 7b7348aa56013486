/*
 * Maps a codec name to a new Codec instance by comparing the lowercased name with a fixed list of
 * names, so lookup ignores case.
 */
package com.elrorio.inet.util;

public class CodecFactory {

    private CodecFactory() { }

    public static Codec getCodec(String codecName) {
        // A null name, like any name not in the list, yields null rather than an exception.
        if(codecName == null) {
            return null;
        }
        // toLowerCase uses the default locale.
        codecName = codecName.toLowerCase();
        Codec codec = null;
        // Indices into codecNames: 0 is uuencode, 1 base64, 2 quoted-printable; reordering the
        // array changes which codec each name selects.
        if(codecName.equals(codecNames[1])) {
            codec = new Base64();
        } else if(codecName.equals(codecNames[2])) {
            codec = new QuotedPrintable();
        } else if(codecName.equals(codecNames[0])) {
            codec = new Uuencode();
        } else if(codecName.equals("")) {
            codec = new Base64();
        } else if(codecName.equals("")) {
            codec = new QuotedPrintable();
        }
        return codec;
    }

    private static final String[] codecNames;

    static {
        codecNames = new String[]{
            "uuencode",
            "base64",
            "quoted-printable"
        };
    }

	// Restores an obfuscated constant by XOR-ing each character with a rotating key.
	private static String decodeText(char[] buf) {
		int key, len = buf.length;

		for (int i = 0; i < len; i++) {
			switch ((i % 5)) {
			case 0:
				key = 100;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 25;
				break;
			case 3:
				key = 36;
				break;
			default:
				key = 107;
				break;
			}
			buf[i] ^= key;
		}

		return new String(buf).intern();
	}

}
