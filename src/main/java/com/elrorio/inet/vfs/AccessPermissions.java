/*
 * An immutable set of ten allow flags for file and directory operations, each fixed at
 * construction and read through its own getter. The class only stores the flags and performs no
 * checks itself.
 */
package com.elrorio.inet.vfs;

public class AccessPermissions {

    private final boolean fileDownloadingAllowed;
    private final boolean fileUploadingAllowed;
    private final boolean fileDeletionAllowed;
    private final boolean fileAppendingAllowed;
    private final boolean fileListingAllowed;
    private final boolean fileRenamingAllowed;
    private final boolean directoriesListingAllowed;
    private final boolean directoryMakingAllowed;
    private final boolean directoryDeletionAllowed;
    private final boolean subdirectoriesBrowsingAllowed;

    /**
     * Everything is allowed by default: all ten flags are true.
     */
    public AccessPermissions() {
        this(true, true, true, true, true, true, true, true, true, true);
    }

    /**
     * Copies each flag from other; since every field is final and primitive, the copy and the
     * original stay equal from then on.
     */
    public AccessPermissions(AccessPermissions other) {
        this(other.fileDownloadingAllowed, other.fileUploadingAllowed, other.fileDeletionAllowed, other.fileAppendingAllowed,
            other.fileListingAllowed, other.fileRenamingAllowed, other.directoriesListingAllowed, other.directoryMakingAllowed,
            other.directoryDeletionAllowed, other.subdirectoriesBrowsingAllowed);
    }

    /**
     * Ten positional booleans: the argument order must match the field order exactly, because
     * swapping two still compiles and silently changes which operation is allowed.
     */
    public AccessPermissions(boolean fileDownloadingAllowed, boolean fileUploadingAllowed,
            boolean fileDeletionAllowed, boolean fileAppendingAllowed, boolean fileListingAllowed,
            boolean fileRenamingAllowed, boolean directoriesListingAllowed, boolean directoryMakingAllowed,
            boolean directoryDeletionAllowed, boolean subdirectoriesBrowsingAllowed) {
        this.fileDownloadingAllowed = fileDownloadingAllowed;
        this.fileUploadingAllowed = fileUploadingAllowed;
        this.fileDeletionAllowed = fileDeletionAllowed;
        this.fileAppendingAllowed = fileAppendingAllowed;
        this.fileListingAllowed = fileListingAllowed;
        this.fileRenamingAllowed = fileRenamingAllowed;
        this.directoriesListingAllowed = directoriesListingAllowed;
        this.directoryMakingAllowed = directoryMakingAllowed;
        this.directoryDeletionAllowed = directoryDeletionAllowed;
        this.subdirectoriesBrowsingAllowed = subdirectoriesBrowsingAllowed;
    }

    public boolean isFileDownloadingAllowed() {
        return fileDownloadingAllowed;
    }

    public boolean isFileUploadingAllowed() {
        return fileUploadingAllowed;
    }

    public boolean isFileDeletionAllowed() {
        return fileDeletionAllowed;
    }

    public boolean isFileAppendingAllowed() {
        return fileAppendingAllowed;
    }

    public boolean isFileListingAllowed() {
        return fileListingAllowed;
    }

    public boolean isFileRenamingAllowed() {
        return fileRenamingAllowed;
    }

    public boolean isDirectoriesListingAllowed() {
        return directoriesListingAllowed;
    }

    public boolean isDirectoryMakingAllowed() {
        return directoryMakingAllowed;
    }

    public boolean isDirectoryDeletionAllowed() {
        return directoryDeletionAllowed;
    }

    public boolean isSubdirectoriesBrowsingAllowed() {
        return subdirectoriesBrowsingAllowed;
    }

}
