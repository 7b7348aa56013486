/*
 * Holds optional upload limits and throws DropZoneException once a count reaches one. A null limit
 * turns its check off.
 */
package com.elrorio.inet.mft.subsystems.dropzone;

import com.elrorio.inet.vfs.VfsEntry;

public class UploadLimits {
    // limits
    private final Integer maxFiles;
    private final Integer maxSessionFiles;
    private final Long maxBytes;
    private final Long maxSessionBytes;

    public UploadLimits(Integer maxFiles, Integer maxSessionFiles, Long maxBytes, Long maxSessionBytes) {
        this.maxFiles = maxFiles;
        this.maxSessionFiles = maxSessionFiles;
        this.maxBytes = maxBytes;
        this.maxSessionBytes = maxSessionBytes;
    }

    public void checkUploadAllowed(VfsEntry entry, int fileCount) throws DropZoneException {
        // The entry's c() result must allow uploading before the file count is checked; otherwise
        // the method throws without looking at counts.
        if (entry.c().isFileUploadingAllowed()) {
            checkFileCount(fileCount);
        } else {
            throw new DropZoneException();
        }
    }
    public void checkFileCount(int fileCount) throws DropZoneException {
        // Reaching the limit is enough to fail: with maxFiles 5, a count of 4 passes and 5 throws.
        if (maxFiles != null && fileCount >= maxFiles) {
            throw new DropZoneException();
        }
    }

    public void checkByteCount(long bytes) throws DropZoneException {
        // Same rule for bytes: with maxBytes 1000, a total of 999 passes and 1000 throws.
        if (maxBytes != null && bytes >= maxBytes) {
            throw new DropZoneException();
        }
    }

    public void checkSessionBytes(long bytes) throws DropZoneException {
        if (maxSessionBytes != null && bytes >= maxSessionBytes) {
            throw new DropZoneException();
        }
    }

    /**
     * Null means no per-upload byte limit.
     */
    public Long getMaxBytes() {
        return maxBytes;
    }

    public Long getMaxSessionBytes() {
        return maxSessionBytes;
    }
}
