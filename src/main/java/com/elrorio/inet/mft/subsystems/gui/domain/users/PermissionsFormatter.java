/*
 * Turns an AccessPermissions into a ten-character string, one position per right in a fixed order.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.vfs.AccessPermissions;

/**
 * Writes access permissions as one letter a right, a dash where it is refused.
 */
class PermissionsFormatter {

    String format(AccessPermissions p) {
        boolean[] rights = {p.isFileDownloadingAllowed(), p.isFileUploadingAllowed(), p.isFileDeletionAllowed(),
            p.isFileAppendingAllowed(), p.isFileListingAllowed(), p.isFileRenamingAllowed(), p.isDirectoriesListingAllowed(),
            p.isDirectoryMakingAllowed(), p.isDirectoryDeletionAllowed(), p.isSubdirectoriesBrowsingAllowed()};
        // Letter i stands for right i in the array above, so both must keep the same order and
        // length; with only downloading and file listing allowed, the result is r---l-----.
        String letters = "rwdalnLMDs";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rights.length; i++) {
            text.append(rights[i] ? letters.charAt(i) : '-');
        }
        return text.toString();
    }
}
