/*
 * Downloads a remote directory tree. collect walks the remote tree depth-first, creates each local
 * directory as it goes, and maps every remote file path to its local path in listing order.
 * transfer downloads one mapped file and can copy the remote modification time onto it.
 */
package com.elrorio.filetransfer;

import com.elrorio.util.TimeInterval;

import java.io.File;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloads a remote directory tree into the transfer's local directory, its files fetched by up to
 * the given number of transfers at once.
 */
public class DownloadDirectoryOperation extends DirectoryOperation<String> {

    private final String remoteDir;
    private final boolean preserveRemoteDateTime;
    private final String localDir;

    public DownloadDirectoryOperation(FileTransferOperation setup, String remoteDir, boolean preserveRemoteDateTime, boolean preserveDownloadTimestamp, int threads, TimeInterval timeout, String localDir, Integer bufferSize) {
        super(setup, threads, timeout, bufferSize);
        this.remoteDir = remoteDir;
        // Either flag turns on copying the remote timestamp to each downloaded file.
        this.preserveRemoteDateTime = preserveRemoteDateTime || preserveDownloadTimestamp;
        this.localDir = localDir;
    }

    @Override
    protected Map<String, String> collect(FileTransfer transfer) throws FileTransferException {
        Map<String, String> files = new LinkedHashMap<String, String>();
        String name = remoteDir.substring(remoteDir.lastIndexOf('/') + 1);
        // An empty localDir means the last segment of remoteDir; for example, "pub/logs" gives the
        // local root "logs".
        collect(transfer, remoteDir, localDir.length() == 0 ? name : localDir, files);
        return files;
    }

    private void collect(FileTransfer transfer, String dir, String localPath, Map<String, String> files) throws FileTransferException {
        transfer.makeLocalDir(localPath);
        for (Enumeration entries = transfer.getDirListing(dir, ".*"); entries.hasMoreElements(); ) {
            FileTransferRemoteFile entry = (FileTransferRemoteFile) entries.nextElement();
            String path = dir + '/' + entry.getFilename();
            // Remote paths are joined with '/' and local paths with the platform separator. A
            // subdirectory is fully walked before later entries of its parent.
            String local = localPath + File.separator + entry.getFilename();
            if (entry.isDirectory()) {
                collect(transfer, path, local, files);
            } else {
                files.put(path, local);
            }
        }
    }

    @Override
    protected void transfer(FileTransfer transfer, String remotePath, String localPath) throws FileTransferException {
        File file = transfer.download(localPath, remotePath);
        if (preserveRemoteDateTime) {
            // Costs one extra remote call per file to fetch the timestamp in milliseconds.
            file.setLastModified(transfer.getFileTimestamp(remotePath).getTime());
        }
    }
}
