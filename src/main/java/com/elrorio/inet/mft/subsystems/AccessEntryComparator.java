package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.vfs.AccessPermissions;

import java.util.Comparator;

public class AccessEntryComparator implements Comparator<VirtualFileLocation> {


    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.
     *
     * @param o1 the first virtual location to be compared.
     * @param o2 the second virtual location to be compared.
     

     * @throws ClassCastException    if the arguments' types prevent them from
     *                               being compared by this comparator.
     */
    @Override
    public int compare(VirtualFileLocation o1, VirtualFileLocation o2) {
        int result = o1.descriptor.getPath().compareTo(o2.descriptor.getPath());

        return (result != 0) ? result : compareAccessPermissions(o1, o2);
    }

    private int compareAccessPermissions(VirtualFileLocation o1, VirtualFileLocation o2) {
        AccessPermissions p1 = o1.descriptor.getAccessPermissions();
        AccessPermissions p2 = o2.descriptor.getAccessPermissions();

        int result;

        if (0 != (result = compareFlags(p1.isDirectoryDeletionAllowed(), p2.isDirectoryDeletionAllowed()))) {
            return result;
        } else if (0 != (result = compareFlags(p1.isFileDeletionAllowed(), p2.isFileDeletionAllowed()))) {
            return result;
        } else if (0 != (result = compareFlags(p1.isFileRenamingAllowed(), p2.isFileRenamingAllowed()))) {
            return result;
        } else if (0 != (result = compareFlags(p1.isFileAppendingAllowed(), p2.isFileAppendingAllowed()))) {
            return result;
        } else if (0 != (result = compareFlags(p1.isFileUploadingAllowed(), p2.isFileUploadingAllowed()))) {
            return result;
        } else if (0 != (result = compareFlags(p1.isFileDownloadingAllowed(), p2.isFileDownloadingAllowed()))) {
            return result;
        } else if (0 != (result = compareFlags(p1.isDirectoryMakingAllowed(), p2.isDirectoryMakingAllowed()))) {
            return result;
        } else if (0 != (result = compareFlags(p1.isSubdirectoriesBrowsingAllowed(), p2.isSubdirectoriesBrowsingAllowed()))) {
            return result;
        } else if (0 != (result = compareFlags(p1.isDirectoriesListingAllowed(), p2.isDirectoriesListingAllowed()))) {
            return result;
        } else if (0 != (result = compareFlags(p1.isFileListingAllowed(), p2.isFileListingAllowed()))) {
            return result;
        } else {
            if (o1.path != null && o2.path != null) {
                return o1.path.compareTo(o2.path);
            } else {
                return o1.path == null && o2.path == null ? 0 : o1.path == null ? -1 : 1;
            }
        }
    }

    private int compareFlags(boolean flag1, boolean flag2) {
        return flag1 && !flag2 ? -1 : !flag1 && flag2 ? 1 : 0;
    }
}
