/*
 * Reads and writes the body of an attribute reply: a uint32 request id followed by an attribute
 * block handled by FileAttributesCodec, after MessageCodec has taken the length and code byte.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpAttrs;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpAttrsCodec implements DataCodec<Message> {

	public Message read(InputStream in) throws IOException {
		int id = Uint32Codec.readValue(in);
		FileAttributes attributes = FileAttributesCodec.readValue(in);
		return new SshFxpAttrs(id, attributes);
	}

	public void write(Message message, OutputStream out) throws IOException {
		// A message of any other class fails here with ClassCastException.
		SshFxpAttrs value = (SshFxpAttrs) message;
		Uint32Codec.writeValue(value.id, out);
		FileAttributesCodec.writeValue(value.attributes, out);
	}
}
