package com.elrorio.inet.file;

import com.elrorio.inet.sftp.protocol.messages.FileOpenFlags;

/**
 * How a file is opened: for reading, writing, appending, created, truncated or created exclusively.
 */
public class JFileOpenFlags extends FileOpenFlags {

    public static final JFileOpenFlags READ = new JFileOpenFlags(true, false, false, false, false, false);
    public static final JFileOpenFlags WRITE = new JFileOpenFlags(false, true, false, true, true, false);
    public static final JFileOpenFlags APPEND = new JFileOpenFlags(false, true, true, true, false, false);

    public JFileOpenFlags(boolean read, boolean write, boolean append, boolean create, boolean truncate, boolean exclusive) {
        super(read, write, append, create, truncate, exclusive);
    }
}
