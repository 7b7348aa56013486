/*
 * Holds a fixed message table in which each entry ties a message code to one codec instance and
 * the message class it reads and writes. init registers the whole table into a given MessageCodec.
 * Because set lets a later entry replace one with the same code or class, anything registered
 * after init overrides these, and anything registered before is overridden.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.SshFxpAttrs;
import com.elrorio.inet.sftp.protocol.messages.SshFxpClose;
import com.elrorio.inet.sftp.protocol.messages.SshFxpData;
import com.elrorio.inet.sftp.protocol.messages.SshFxpFsetStat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpFstat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpHandle;
import com.elrorio.inet.sftp.protocol.messages.SshFxpInit;
import com.elrorio.inet.sftp.protocol.messages.SshFxpLstat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpMkdir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpName;
import com.elrorio.inet.sftp.protocol.messages.SshFxpOpen;
import com.elrorio.inet.sftp.protocol.messages.SshFxpOpendir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRead;
import com.elrorio.inet.sftp.protocol.messages.SshFxpReadLink;
import com.elrorio.inet.sftp.protocol.messages.SshFxpReaddir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRealPath;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRemove;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRename;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRmdir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpSetStat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpStat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpStatus;
import com.elrorio.inet.sftp.protocol.messages.SshFxpSymLink;
import com.elrorio.inet.sftp.protocol.messages.SshFxpVersion;
import com.elrorio.inet.sftp.protocol.messages.SshFxpWrite;

public class Messages3 {

	/**
	 * The codes run 1 to 20, then 101 to 105. Each codec here is created once when the class loads
	 * and is shared by every MessageCodec that init fills, so any state a codec kept would be
	 * shared between them and across their threads.
	 */
	public static final MessageCodec.Entry[] ENTRIES = {
		new MessageCodec.Entry(1, new SshFxpInitCodec(), SshFxpInit.class),
		new MessageCodec.Entry(2, new SshFxpVersionCodec(), SshFxpVersion.class),
		new MessageCodec.Entry(3, new SshFxpOpenCodec(), SshFxpOpen.class),
		new MessageCodec.Entry(4, new SshFxpCloseCodec(), SshFxpClose.class),
		new MessageCodec.Entry(5, new SshFxpReadCodec(), SshFxpRead.class),
		new MessageCodec.Entry(6, new SshFxpWriteCodec(), SshFxpWrite.class),
		new MessageCodec.Entry(7, new SshFxpLstatCodec(), SshFxpLstat.class),
		new MessageCodec.Entry(8, new SshFxpFstatCodec(), SshFxpFstat.class),
		new MessageCodec.Entry(9, new SshFxpSetStatCodec(), SshFxpSetStat.class),
		new MessageCodec.Entry(10, new SshFxpFsetStatCodec(), SshFxpFsetStat.class),
		new MessageCodec.Entry(11, new SshFxpOpendirCodec(), SshFxpOpendir.class),
		new MessageCodec.Entry(12, new SshFxpReaddirCodec(), SshFxpReaddir.class),
		new MessageCodec.Entry(13, new SshFxpRemoveCodec(), SshFxpRemove.class),
		new MessageCodec.Entry(14, new SshFxpMkdirCodec(), SshFxpMkdir.class),
		new MessageCodec.Entry(15, new SshFxpRmdirCodec(), SshFxpRmdir.class),
		new MessageCodec.Entry(16, new SshFxpRealPathCodec(), SshFxpRealPath.class),
		new MessageCodec.Entry(17, new SshFxpStatCodec(), SshFxpStat.class),
		new MessageCodec.Entry(18, new SshFxpRenameCodec(), SshFxpRename.class),
		new MessageCodec.Entry(19, new SshFxpReadLinkCodec(), SshFxpReadLink.class),
		new MessageCodec.Entry(20, new SshFxpSymLinkCodec(), SshFxpSymLink.class),

		new MessageCodec.Entry(101, new SshFxpStatusCodec(), SshFxpStatus.class),
		new MessageCodec.Entry(102, new SshFxpHandleCodec(), SshFxpHandle.class),
		new MessageCodec.Entry(103, new SshFxpDataCodec(), SshFxpData.class),
		new MessageCodec.Entry(104, new SshFxpNameCodec(), SshFxpName.class),
		new MessageCodec.Entry(105, new SshFxpAttrsCodec(), SshFxpAttrs.class)
	};

	/**
	 * Returns the same codec it was given, so it can wrap construction, e.g. Messages3.init(new
	 * MessageCodec()). Earlier entries with any of these codes or classes are replaced.
	 */
	public static MessageCodec init(MessageCodec codec) {
		return codec.set(ENTRIES);
	}

	/**
	 * Not instantiable; the class only holds the table and init.
	 */
	private Messages3() {
	}
}
