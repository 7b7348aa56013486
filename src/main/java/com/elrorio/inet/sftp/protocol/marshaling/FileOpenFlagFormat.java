/*
 * Converts between the open-flag bit mask of an SFTP open request and FileOpenFlags: parse sets
 * each boolean from its bit, and format ORs back together the bits whose booleans are true.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.FileOpenFlags;

public class FileOpenFlagFormat {

	public static final int SSH_FXF_READ = 0x00000001;
	public static final int SSH_FXF_WRITE = 0x00000002;
	public static final int SSH_FXF_APPEND = 0x00000004;
	public static final int SSH_FXF_CREAT = 0x00000008;
	public static final int SSH_FXF_TRUNC = 0x00000010;
	public static final int SSH_FXF_EXCL = 0x00000020;

	public static FileOpenFlags parse(int flags) {
		// Bits other than the six constants are dropped, so 0x0B parses to read, write and create,
		// and format turns that back into 0x0B.
		return new FileOpenFlags((flags & SSH_FXF_READ) != 0, (flags & SSH_FXF_WRITE) != 0,
				(flags & SSH_FXF_APPEND) != 0, (flags & SSH_FXF_CREAT) != 0,
				(flags & SSH_FXF_TRUNC) != 0, (flags & SSH_FXF_EXCL) != 0);
	}

	public static int format(FileOpenFlags flags) {
		return (flags.read ? SSH_FXF_READ : 0) | (flags.write ? SSH_FXF_WRITE : 0)
				| (flags.append ? SSH_FXF_APPEND : 0) | (flags.create ? SSH_FXF_CREAT : 0)
				| (flags.truncate ? SSH_FXF_TRUNC : 0) | (flags.exclusive ? SSH_FXF_EXCL : 0);
	}

	private FileOpenFlagFormat() {
	}
}
