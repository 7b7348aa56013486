/*
 * Lists the bits of the SFTP attribute flags word and builds that word from which fields of a
 * FileAttributes value are present.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.FileAttributes;

public enum FileAttributeFlagFormat {
	SSH_FILEXFER_ATTR_SIZE(0x00000001),
	SSH_FILEXFER_ATTR_UIDGID(0x00000002),
	SSH_FILEXFER_ATTR_PERMISSIONS(0x00000004),
	SSH_FILEXFER_ATTR_ACMODTIME(0x00000008),
	/**
	 * 0x80000000 is negative as an int, but presentIn still works because it only compares the AND
	 * result with zero.
	 */
	SSH_FILEXFER_ATTR_EXTENDED(0x80000000);

	public final int mask;

	FileAttributeFlagFormat(int mask) {
		this.mask = mask;
	}

	/**
	 * True when any bit of this mask is set in flags.
	 */
	public boolean presentIn(int flags) {
		return (flags & mask) != 0;
	}

	public static int format(FileAttributes value) {
		int flags = 0;
		if (value.size != null) {
			flags |= SSH_FILEXFER_ATTR_SIZE.mask;
		}
		// One bit covers both ids, so it is set if either is present; the same holds for the two
		// times. For example, size plus modificationTime gives 0x1 | 0x8 = 9.
		if (value.userId != null || value.groupId != null) {
			flags |= SSH_FILEXFER_ATTR_UIDGID.mask;
		}
		if (value.permissions != null) {
			flags |= SSH_FILEXFER_ATTR_PERMISSIONS.mask;
		}
		if (value.accessTime != null || value.modificationTime != null) {
			flags |= SSH_FILEXFER_ATTR_ACMODTIME.mask;
		}
		// An empty extended map sets no bit, the same as a null one.
		if (value.extendedData != null && !value.extendedData.isEmpty()) {
			flags |= SSH_FILEXFER_ATTR_EXTENDED.mask;
		}
		return flags;
	}
}
