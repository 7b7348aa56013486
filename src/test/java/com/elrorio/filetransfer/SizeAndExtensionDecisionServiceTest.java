/*
 * Checks the default SizeAndExtensionDecisionService: files of at least the minimum size are
 * compressed, files one byte smaller are not, and ".zip" files are never compressed, even in upper
 * case.
 */
package com.elrorio.filetransfer;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SizeAndExtensionDecisionServiceTest {

    @Test
    public void compressesLargeFilesOfOtherExtensionsOnly() {
        CompressionDecisionService service = SizeAndExtensionDecisionService.defaultService();
        long big = SizeAndExtensionDecisionService.DEFAULT_COMPRESSION_MIN_FILE_SIZE;
        assertTrue(service.shouldCompress("report.csv", big));
        assertFalse(service.shouldCompress("report.csv", big - 1));
        assertFalse(service.shouldCompress("ARCHIVE.ZIP", big));
    }
}
