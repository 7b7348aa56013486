/*
 * Exercises ZipArchiver against temporary folders: zipping one file, zipping a directory into
 * itself and zipping a mixed list, then unzipping each archive back, plus refusing an entry that
 * climbs out of its target. The listener attached by archiver() records the files compressed and
 * extracted, the latest compress progress and the total bytes reported during extraction; the
 * assertions read these afterwards. JUnit creates a new test instance for each test method, so
 * these fields start empty every time.
 */
package com.elrorio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipArchiverTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final List<File> compressed = new ArrayList<File>();
    private final List<File> extracted = new ArrayList<File>();
    /**
     * Holds current and total from the latest compress event; each event overwrites them, so after
     * zipping they hold the final values.
     */
    private final double[] progress = new double[2];
    /**
     * Sum of the byte counts from all decompress events.
     */
    private final long[] extractedBytes = new long[1];

    private ZipArchiver archiver() {
        ZipArchiver archiver = new ZipArchiver();
        archiver.addListener(new ArchiveListener() {
            public void onCompressProgress(ProgressEvent event) {
                progress[0] = event.getCurrent();
                progress[1] = event.getTotal();
            }

            public void onDecompressProgress(DataTransferEvent event) {
                extractedBytes[0] += event.getCount();
            }

            public void onFileCompressed(EntryCompletedEvent event) {
                compressed.add(event.getFile());
            }

            public void onFileExtracted(ExtractedFileEvent event) {
                extracted.add(event.getFile());
            }
        });
        return archiver;
    }

    /**
     * Creates missing parent folders, so a nested path such as "nested/b.txt" can be written in
     * one call.
     */
    private File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void zipsAFileNextToItAndUnzipsIt() throws Exception {
        File file = write(new File(temp.getRoot(), "report.txt"), "quarterly figures");
        ZipArchiver archiver = archiver();
        archiver.zip(file);

        // zip writes the archive next to the file, named as the file plus ".zip", and leaves the
        // file in place.
        File archive = new File(temp.getRoot(), "report.txt.zip");
        assertEquals("quarterly figures", read(file));
        assertEquals(Arrays.asList(file), compressed);
        // "quarterly figures" is 17 bytes, so the final progress must be exactly 17 of 17; the
        // delta is 0.
        assertEquals(file.length(), progress[0], 0);
        assertEquals(file.length(), progress[1], 0);

        File out = temp.newFolder("out");
        archiver.unzipTo(archive, out);
        assertEquals("quarterly figures", read(new File(out, "report.txt")));
        // Extracted files are reported with absolute paths.
        assertEquals(Arrays.asList(new File(out, "report.txt").getAbsoluteFile()), extracted);
        assertEquals(file.length(), extractedBytes[0]);
        try {
            // A regular file as destination must fail with the "not a directory" message.
            archiver.unzipTo(archive, file);
            fail();
        } catch (ArchiveException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("Cannot unzip into report.txt: it is not a directory"));
        }
    }

    @Test
    public void zipsADirectoryIntoItselfAndRestoresItsTree() throws Exception {
        File dir = temp.newFolder("inbox");
        File a = write(new File(dir, "a.txt"), "first");
        File b = write(new File(dir, "nested/b.txt"), "second");
        new File(dir, "empty").mkdir();
        ZipArchiver archiver = archiver();
        // The archive is written inside the very directory being zipped.
        archiver.zipToFile(dir, dir);

        File archive = new File(dir, "inbox.zip");
        ZipFile zip = new ZipFile(archive);
        try {
            // Exactly three entries, inbox/a.txt, inbox/nested/b.txt and inbox/empty/: the archive
            // does not include itself, and a non-empty subfolder gets no entry of its own.
            assertEquals(3, zip.size());
            assertTrue(zip.getEntry("inbox/empty/") != null);
        } finally {
            zip.close();
        }
        // Only regular files are reported as compressed; folders are not.
        assertEquals(new java.util.HashSet<File>(Arrays.asList(a, b)), new java.util.HashSet<File>(compressed));

        File out = temp.newFolder("restored");
        archiver.unzipTo(archive, out);
        assertEquals("first", read(new File(out, "inbox/a.txt")));
        assertEquals("second", read(new File(out, "inbox/nested/b.txt")));
        assertTrue(new File(out, "inbox/empty").isDirectory());
        assertFalse(new File(out, "inbox/inbox.zip").exists());
    }

    @Test
    public void zipsAListOfFilesAndDirectories() throws Exception {
        // The file sits in its own folder, but it is archived under its bare name.
        File single = write(new File(temp.getRoot(), "single.csv.d/single.csv"), "1,2,3");
        File dir = temp.newFolder("batches", "batch");
        File x = write(new File(dir, "x.dat"), "xx");
        File y = write(new File(dir, "deeper/y.dat"), "yyy");
        File archive = new File(temp.getRoot(), "bundle.zip");
        ZipArchiver archiver = archiver();
        archiver.zipFiles(archive, new Vector<File>(Arrays.asList(single, dir)));

        assertEquals(new java.util.HashSet<File>(Arrays.asList(single, x, y)), new java.util.HashSet<File>(compressed));
        // The bytes of all three files: 5 + 2 + 3 = 10.
        assertEquals(10, progress[0], 0);
        assertEquals(10, progress[1], 0);

        File out = temp.newFolder("unpacked");
        archiver.unzipTo(archive, out);
        assertEquals("1,2,3", read(new File(out, "single.csv")));
        // A listed directory keeps its own name as the prefix of its entries.
        assertEquals("xx", read(new File(out, "batch/x.dat")));
        assertEquals("yyy", read(new File(out, "batch/deeper/y.dat")));
    }

    @Test(expected = ArchiveException.class)
    public void refusesEntriesOutsideTheDestination() throws Exception {
        File archive = new File(temp.getRoot(), "evil.zip");
        java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(archive));
        // An entry whose path leads out of the destination; unzipTo must throw ArchiveException
        // rather than write it.
        out.putNextEntry(new java.util.zip.ZipEntry("../escaped.txt"));
        out.write(1);
        out.close();
        archiver().unzipTo(archive, temp.newFolder("target"));
    }
}
