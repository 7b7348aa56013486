/*
 * Mirrors a local directory tree onto the server. collect walks the local tree, creating each
 * missing remote directory on the way, and returns every regular file mapped to its remote path.
 * transfer then uploads one file and, when asked, stamps the remote copy with the local
 * modification time.
 */
package com.elrorio.filetransfer;

import com.elrorio.util.TimeInterval;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads a local directory tree, its files sent by up to the given number of transfers at once.
 */
public class UploadDirectoryOperation extends DirectoryOperation<File> {

    private final File localDir;
    private final String remoteDir;
    private final boolean preserveLocalDateTime;

    public UploadDirectoryOperation(FileTransferOperation setup, File localDir, String remoteDir, boolean preserveLocalDateTime, boolean preserveUploadTimestamp, int threads, TimeInterval timeout, Integer bufferSize) {
        super(setup, threads, timeout, bufferSize);
        this.localDir = localDir;
        this.remoteDir = remoteDir;
        // Either flag turns on the timestamp copy; after this point the two are not told apart.
        this.preserveLocalDateTime = preserveLocalDateTime || preserveUploadTimestamp;
    }

    @Override
    protected Map<File, String> collect(FileTransfer transfer) throws FileTransferException {
        // LinkedHashMap keeps the order in which the walk found the files.
        Map<File, String> files = new LinkedHashMap<File, String>();
        // An empty remoteDir puts the tree under a remote folder named like the local one; for
        // example, local /home/x/photos with remoteDir "" uploads to photos/....
        collect(transfer, localDir, remoteDir.length() == 0 ? localDir.getName() : remoteDir, files);
        return files;
    }

    private void collect(FileTransfer transfer, File dir, String path, Map<File, String> files) throws FileTransferException {
        // Each directory is created before its children are visited, so the parent exists when
        // makeDir runs for a subdirectory. Empty directories are created too.
        if (!transfer.exists(path)) {
            transfer.makeDir(path);
        }
        File[] children = dir.listFiles();
        // listFiles returns null when dir cannot be listed; that case is treated as an empty
        // directory instead of failing.
        for (File child : children == null ? new File[0] : children) {
            // Remote paths always use '/', whatever the local separator is.
            String childPath = path + '/' + child.getName();
            if (child.isDirectory()) {
                collect(transfer, child, childPath, files);
            } else {
                files.put(child, childPath);
            }
        }
    }

    @Override
    protected void transfer(FileTransfer transfer, File file, String remotePath) throws FileTransferException {
        transfer.upload(file, remotePath);
        if (preserveLocalDateTime) {
            // Runs after the upload, so the stamp applies to the finished remote file.
            transfer.setFileModificationTime(remotePath, new Date(file.lastModified()));
        }
    }
}
