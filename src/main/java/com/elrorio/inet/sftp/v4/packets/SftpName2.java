/*
 * Holds one directory entry in version 4 form: a file name as raw bytes, then version 4
 * attributes. readFrom reads the name string and then the attributes, and writeTo writes them in
 * the same order, so a written entry reads back the same way. The same byte array is given to the
 * parent as both name and long name.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.packets.SftpName;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class SftpName2 extends SftpName {

    /**
     * Labels for toString: index 0 goes before the name bytes and index 1 before the attributes.
     */
    private static final String[] strings;

    static {
	strings = new String[] { decode(""), decode("") };
    }

    // Reverses the XOR masking applied to the stored strings
    private static String decode(String s) {
	// Uses the same cyclic five-key XOR as the client class, with its own keys.
	char[] cs = s.toCharArray();
	for (int i = 0; i < cs.length; i++) {
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 115;
		break;
	    case 1:
		key = 55;
		break;
	    case 2:
		key = 98;
		break;
	    case 3:
		key = 34;
		break;
	    default:
		key = 81;
		break;
	    }
	    cs[i] = (char) (cs[i] ^ key);
	}
	return new String(cs).intern();
    }

    //--- Constructors -------------------------------------
    public static SftpName readFrom(InputStream in, String encoding)
	    throws IOException {
	Assert.notNull(in);
	// The name bytes are kept as they are; encoding is passed only to the attribute reader.
	byte[] fn = SshString.readValue(in);
	// The cast assumes SftpFileAttributes2.readFrom returns the version 4 attribute type.
	return new SftpName2(fn, (SftpFileAttributes2) SftpFileAttributes2
		.readFrom(in, encoding));
    }

    public SftpName2(byte[] fn, SftpFileAttributes2 a) {
	// fn fills both name slots because this entry form has no separate long name.
	super(fn, fn, a);
    }

    //---- Public Methods --------------------------------------------------
    @Override
    public void writeTo(OutputStream out, String encoding) throws IOException {
	Assert.notNull(out);
	// No long name is written, which matches what readFrom expects.
	SshString.writeValue(fileName, out);
	attrs.writeTo(out, encoding);
    }

    //--- Overridden Methods ------------------------------
    @Override
    public String toString() {
	StringBuffer buffer = new StringBuffer();
	buffer.append(strings[0]).append(
		Arrays.toString(fileName));
	buffer.append(strings[1]).append(attrs);
	return buffer.toString();
    }

}
