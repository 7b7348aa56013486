/*
 * Frames SFTP messages as a uint32 length, a one-byte code and a body. It hands the body to the
 * codec registered for that code on read, or for the message's class on write. set fills the two
 * lookup maps, and a later entry replaces an earlier one with the same code or class. Every call
 * reuses the buffer fields, so one instance must not be used from two threads at once.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.UnknownMessage;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.io.ByteArrayInputStream;
import com.elrorio.util.io.ByteArrayOutputStream;
import com.elrorio.util.io.ByteCodec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;

public class MessageCodec implements DataCodec<Message> {

	private static final String[] STRINGS;

	// the longest message read: 256 KiB, the limit SFTP implementations commonly keep
	private static final int MAX_MESSAGE_LENGTH = 256 * 1024;

	static {
		int[] key = {68, 103, 126, 105, 17};
		STRINGS = new String[] {decode("", key), decode("", key), decode("", key)};
	}

	private final Map<Integer, Entry> entriesByCode = CollectionUtils2.newHashMap();
	private final Map<Class, Entry> entriesByClass = CollectionUtils2.newHashMap();

	private final ByteArrayOutputStream frameBuffer = new ByteArrayOutputStream();
	private final ByteArrayInputStream frameInput = new ByteArrayInputStream(frameBuffer.getBuffer());
	private final ByteArrayOutputStream writeBuffer = new ByteArrayOutputStream();

	public MessageCodec(Entry... entries) {
		set(entries);
	}

	public MessageCodec set(Entry... entries) {
		for (Entry entry : entries) {
			entriesByCode.put(entry.messageCode, entry);
			for (Class messageClass : entry.messageClasses) {
				entriesByClass.put(messageClass, entry);
			}
		}

		return this;
	}

	public Message read(InputStream in) throws IOException {
		// The length is checked before the buffer is sized, so a huge or negative header never
		// causes an allocation above 256 KiB.
		int length = checkLength(Uint32Codec.readValue(in));
		frameBuffer.setLength(length);

		IoUtils.readFully(frameBuffer.getBuffer(), 0, length, in);
		// frameInput is repointed at the current array on every read rather than relying on the
		// array it was built with.
		frameInput.setBuffer(frameBuffer.getBuffer(), 0, length);

		// Masking gives the code as 0 to 255.
		int code = ByteCodec.readValue(frameInput) & 0xFF;

		try {
			return findEntry(code).codec.read(frameInput);
		} catch (EntryNotFoundException e) {
			int id = Uint32Codec.readValue(frameInput);
			byte[] rest = IoUtils.readRemaining(frameInput);
			return new UnknownMessage(code, id, rest);
		}
	}

	// a frame's length, read as a signed int, refused unless it is one this side reads
	public static int checkLength(int length) throws IOException {
		// A negative length is a header value of 2^31 or more; the message shows it unsigned, so
		// -1 prints as 4294967295.
		if (length < 0 || length > MAX_MESSAGE_LENGTH) {
			throw new IOException("SFTP message too long: " + (length & 0xFFFFFFFFL) + " bytes");
		}
		return length;
	}

	public void write(Message value, OutputStream out) throws IOException {
		Entry entry = findEntryFor(value);

		writeBuffer.reset();
		// A zero placeholder reserves the four header bytes until the body size is known.
		Uint32Codec.writeValue(0, writeBuffer); // length

		ByteCodec.writeValue((byte) entry.messageCode, writeBuffer);
		entry.codec.write(value, writeBuffer);

		// The size includes the header, so a code byte plus a 12-byte body gives 17 and a written
		// length of 13.
		int length = writeBuffer.size();
		// reset rewinds so the real length overwrites the placeholder at offset 0; setLength then
		// restores the count over the body bytes still in the array.
		writeBuffer.reset();

		Uint32Codec.writeValue(length - 4, writeBuffer); // length

		writeBuffer.setLength(length);
		writeBuffer.writeTo(out);
		out.flush();
	}

	@Override
	public String toString() {
		return STRINGS[0] + entriesByCode + STRINGS[1] + entriesByClass + '}';
	}

	private Entry findEntry(int messageCode) throws EntryNotFoundException {
		Entry entry = entriesByCode.get(messageCode);
		if (entry == null) {
			throw new EntryNotFoundException();
		}

		return entry;
	}

	private Entry findEntryFor(Message message) {
		// Lookup is by exact class, so a subclass of a registered message class is not found.
		Entry entry = entriesByClass.get(message.getClass());
		if (entry == null) {
			throw new IllegalArgumentException(STRINGS[2] + message.getClass());
		}

		return entry;
	}

	// XOR-decodes an encoded string literal with a repeating key
	private static String decode(String text, int[] key) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % key.length]);
		}
		return new String(chars).intern();
	}

	private static class EntryNotFoundException extends Exception {
	}

	public static class Entry {

		private static final String[] STRINGS;

		static {
			int[] key = {21, 28, 4, 60, 5};
			STRINGS = new String[] {decode("", key), decode("", key), decode("", key)};
		}

		public final int messageCode;
		public final DataCodec<Message> codec;
		public final Class[] messageClasses;

		public Entry(int messageCode, DataCodec<Message> codec, Class... messageClasses) {
			this.messageCode = messageCode;
			Checks.checkNotNull(messageClasses);
			this.messageClasses = messageClasses;
			Checks.checkNotNull(codec);
			this.codec = codec;
		}


		@Override
		public String toString() {
			return STRINGS[1] + messageCode + STRINGS[2] + codec + STRINGS[0] + Arrays.toString(messageClasses) + '}';
		}
	}
}
