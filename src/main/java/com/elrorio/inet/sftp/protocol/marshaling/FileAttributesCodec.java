/*
 * Converts an attribute block between its wire form and a FileAttributes value. The wire form is a
 * uint32 flag word followed by only the fields whose bits are set, in a fixed order. readValue
 * leaves absent fields null, while writeValue derives the flags from the value and emits fields in
 * that same order, so the two methods must change together.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.FileAttributes;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint64Codec;
import com.elrorio.util.DomainConnectionSettings;
import com.elrorio.util.Permissions;
import com.elrorio.util.PermissionsFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.elrorio.inet.sftp.protocol.marshaling.FileAttributeFlagFormat.SSH_FILEXFER_ATTR_ACMODTIME;
import static com.elrorio.inet.sftp.protocol.marshaling.FileAttributeFlagFormat.SSH_FILEXFER_ATTR_EXTENDED;
import static com.elrorio.inet.sftp.protocol.marshaling.FileAttributeFlagFormat.SSH_FILEXFER_ATTR_PERMISSIONS;
import static com.elrorio.inet.sftp.protocol.marshaling.FileAttributeFlagFormat.SSH_FILEXFER_ATTR_SIZE;
import static com.elrorio.inet.sftp.protocol.marshaling.FileAttributeFlagFormat.SSH_FILEXFER_ATTR_UIDGID;

public class FileAttributesCodec {

	/**
	 * Fields are positional, so each one is read only if its flag bit is set and strictly in this
	 * order; reading one out of turn would shift every later field.
	 */
	public static FileAttributes readValue(InputStream in) throws IOException {
		int flags = Uint32Codec.readValue(in);

		Long size = SSH_FILEXFER_ATTR_SIZE.presentIn(flags) ? Long.valueOf(Uint64Codec.readValue(in)) : null; 
		Integer userId = SSH_FILEXFER_ATTR_UIDGID.presentIn(flags) ? Integer.valueOf(Uint32Codec.readValue(in)) : null;
		Integer groupId = SSH_FILEXFER_ATTR_UIDGID.presentIn(flags) ? Integer.valueOf(Uint32Codec.readValue(in)) : null;

		// With no permissions word present, the type stays REGULAR and permissions stay null.
		DomainConnectionSettings fileType = DomainConnectionSettings.REGULAR;
		Permissions permissions = null;

		if (SSH_FILEXFER_ATTR_PERMISSIONS.presentIn(flags)) {
			int permissionsValue = Uint32Codec.readValue(in);
			// The single permissions word is parsed twice, once for the file type and once for the
			// permission bits.
			fileType = DomainConnectionSettings.parse(permissionsValue);
			permissions = PermissionsFormat.parse(permissionsValue);
		}

		Integer accessTime = SSH_FILEXFER_ATTR_ACMODTIME.presentIn(flags) ? Integer.valueOf(Uint32Codec.readValue(in)) : null;
		Integer modificationTime = SSH_FILEXFER_ATTR_ACMODTIME.presentIn(flags) ? Integer.valueOf(Uint32Codec.readValue(in)) : null;
		// An absent extension block yields an empty map, never null.
		Map<String, String> extendedData = SSH_FILEXFER_ATTR_EXTENDED.presentIn(flags) ? readExtendedData(in) : new HashMap<String, String>();

		return new FileAttributes(size, userId, groupId, fileType, permissions, accessTime, modificationTime, extendedData);
	}

	public static void writeValue(FileAttributes value, OutputStream out) throws IOException {
		// The flags come from the value itself, so only the fields that
		// FileAttributeFlagFormat.format marks present are written.
		int flags = FileAttributeFlagFormat.format(value);

		Uint32Codec.writeValue(flags, out);

		if (SSH_FILEXFER_ATTR_SIZE.presentIn(flags)) {
			Uint64Codec.writeValue(value.size, out);
		}
		if (SSH_FILEXFER_ATTR_UIDGID.presentIn(flags)) {
			// If the flag is set but one ID is null, 0 takes its place so the pair keeps both
			// slots; the two times below work the same way.
			Uint32Codec.writeValue(value.userId != null ? value.userId.intValue() : 0, out);
			Uint32Codec.writeValue(value.groupId != null ? value.groupId.intValue() : 0, out);
		}
		if (SSH_FILEXFER_ATTR_PERMISSIONS.presentIn(flags)) {
			// The permission bits and the file type are merged into one word through
			// value.fileType's format.
			int type = PermissionsFormat.format(value.permissions);
			Uint32Codec.writeValue(value.fileType.format(type), out);
		}
		if (SSH_FILEXFER_ATTR_ACMODTIME.presentIn(flags)) {
			Uint32Codec.writeValue(value.accessTime != null ? value.accessTime.intValue() : 0, out);
			Uint32Codec.writeValue(value.modificationTime != null ? value.modificationTime.intValue() : 0, out);
		}
		if (SSH_FILEXFER_ATTR_EXTENDED.presentIn(flags)) {
			writeExtendedData(value.extendedData, out);
		}
	}

	private static Map<String, String> readExtendedData(InputStream in) throws IOException {
		Map<String, String> data = new LinkedHashMap<String, String>();

		// A count with the high bit set reads as negative, so the loop never runs and the map
		// stays empty, just as for 0.
		for (int c = Uint32Codec.readValue(in); c-- > 0; ) {
			// Java evaluates arguments left to right, so the key is read before its value; a
			// repeated key keeps the later value, and the LinkedHashMap keeps wire order.
			data.put(StringCodec.readUtf8Value(in), StringCodec.readUtf8Value(in));
		}

		return data;
	}

	private static void writeExtendedData(Map<String, String> value, OutputStream out) throws IOException {
		Uint32Codec.writeValue(value.size(), out);

		for (Map.Entry<String, String> entry : value.entrySet()) {
			StringCodec.writeUtf8Value(entry.getKey(), out);
			StringCodec.writeUtf8Value(entry.getValue(), out);
		}
	}

	private FileAttributesCodec() {
	}
}
