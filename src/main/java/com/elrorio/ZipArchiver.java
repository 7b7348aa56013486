package com.elrorio;

import com.elrorio.util.EnvironmentCheck;
import com.elrorio.util.FileSizes;
import com.elrorio.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * <b>Archiver that uses Zip format.</b>
 * <p/>
 * This class allows to extract and create only Zip archive.
 * <p/>
 * Integral part of this class is transfer event mechanism that gives an
 * ability to update GUI while performing zipping or unzipping. You can start
 * zip or unzip process and listen to progress information with
 * ArchiveListener objects.
 */
public class ZipArchiver implements ArchiveProgressSource {

    /**
     * Directory separator in a zip archive.
     */
    public static final char FORWARD_SLASH = '/';

    /**
     * Directory separator in a zip archive.
     */
    public static final char BACKSLASH = '\\';

    /**
     * Size of the buffer used to compressing or decompressing data.
     */
    public static final int BUFFER_SIZE = 16384;

    /**
     * Current path which means the path inside zip file.
     */
    private String currentPath = "";

    /**
     * Registered archive listeners.
     */
    private final transient List<ArchiveListener> listeners = new CopyOnWriteArrayList<ArchiveListener>();

    /**
     * Suspended flag.
     */
    private boolean suspended = false;

    public static int loopFlag;

    /**
     * Creates an archiver; fails if the environment check does not pass.
     */
    public ZipArchiver() {
        EnvironmentCheck environmentCheck = new EnvironmentCheck();
        if (!environmentCheck.isValid()) {
            throw new RuntimeException(environmentCheck.getMessage());
        }
    }


    /**
     * Compresses file or directory to zip.<br>
     * The archive is created inside the given directory, or next to the given
     * file, and its name is generated from the compressed file name.
     *
     * @param file           A file object referencing file or directory for
     *                       compression.
     * @throws ArchiveException Generic exception occured during archive creation that
     *                          may also "wrap" another exception occurred.
     */
    public void zip(File file) throws ArchiveException {
        try {
            zipToFile(file, file.isDirectory() ? new File(file, file.getName()
                    + STRINGS[0]) : new File(file.getAbsolutePath() + STRINGS[0]));
        } catch (Exception e) {
            throw new ArchiveException(e);
        }
    }

    /**
     * Compresses file or directory to zip.<br>
     *
     * @param toCompress      file or directory to compress
     * @param archive         file to write compressed data/or directory to store archive
     * @throws ArchiveException Generic exception occured during archive creation that
     *                          may also "wrap" another exception occurred.
     */
    public void zipToFile(File toCompress, File archive) throws ArchiveException {
        ZipOutputStream out = null;

        try {
            File file = resolveEntryFile(archive, toCompress.getName());
            out = new ZipOutputStream(new FileOutputStream(file));
            // Compress a file or a directory.
            this.zipRecursive(out, toCompress, "", file);
            out.finish();
        } catch (Exception e) {
            throw new ArchiveException(e);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Compresses file or directory using current ZipOutputStream. If
     * compressing of the file failed ArchiveException will be thrown.
     *
     * @param zipArchiveOutputStream compression stream
     * @param toCompress             A file object referencing file or directory for
     *                               compression.
     * @param workDirectory          Current directory path inside a zip file.
     * @param archive                archive file, which is skipped when met
     * @throws ArchiveException if compression failed
     */
    private void zipRecursive(ZipOutputStream zipArchiveOutputStream, File toCompress, String workDirectory,
                              File archive) throws ArchiveException {

        int loopFlag = ZipArchiver.loopFlag;

        // Array of file objects in the current directory.
        File[] fileInDirectory = null;

        // The input stream that will read the source file being compressed.
        FileInputStream fileInputStream = null;

        if (toCompress.isDirectory()) {
            // First time, we should build full path
            if (workDirectory.length() == 0 && loopFlag == 0) {
                currentPath = toCompress.getName();
            } else {
                currentPath = workDirectory + FORWARD_SLASH
                        + toCompress.getName();
            }
            fileInDirectory = toCompress.listFiles();
        } else {
            fileInDirectory = new File[1];
            fileInDirectory[0] = toCompress;
        }

        byte[] buffer = new byte[ZipArchiver.BUFFER_SIZE];

        // The number of bytes copied to the archive so far.
        long entryBytesRead = 0;

        // The total number of bytes to compress, used for progress reporting.
        double entryBytesWrite = FileSizes.sizeOf(toCompress, true);

        // If empty directory, add this directory entry in the archive and finish procedure.
        if (fileInDirectory.length == 0) {
            try {
                String path;
                if (currentPath.length() != 0) {
                    path = currentPath + FORWARD_SLASH;
                } else {
                    path = "";
                }
                    zipArchiveOutputStream.putNextEntry(new ZipEntry(
                            path));
                return;

            } catch (IOException e) {
                throw new ArchiveException(e);
            }
        }

        ZipEntry zipEntry;
        for (int i = 0; i < fileInDirectory.length; i++) {
            try {
                File oneFile = fileInDirectory[i];

                // Don't want to compress zip archive self.
                if (oneFile.getAbsolutePath().equals(
                        archive.getAbsolutePath())) {
                    if (loopFlag == 0) {
                        continue;
                    }
                }

                if (oneFile.isDirectory()) {
                    // Recursively compress sub directories.
                    zipRecursive(zipArchiveOutputStream, oneFile,
                            currentPath, archive);
                    int index = currentPath.lastIndexOf(FORWARD_SLASH);
                    currentPath = currentPath.substring(0, index);
                    if (loopFlag == 0) {
                        continue;
                    }
                }

                // Open the source file for reading.
                fileInputStream = new FileInputStream(oneFile);

                // Create a new entry in the archive for the file being compressed.
                if (!toCompress.isFile() || fileInDirectory.length != 1) {
                    String entryName = (currentPath.length() == 0 ? (oneFile
                            .getName())
                            : currentPath + FORWARD_SLASH
                            + oneFile.getName());
                    zipEntry = new ZipEntry(
                            entryName);
                    zipArchiveOutputStream.putNextEntry(zipEntry);
                } else {
                    // A single compressed file is stored under its own name.
                    zipEntry = new ZipEntry(oneFile.getName());
                    zipArchiveOutputStream.putNextEntry(zipEntry);
                }

                // Copy bytes from the source file to the archive.
                int count;
                while ((count = fileInputStream.read(buffer)) > 0) {
                    zipArchiveOutputStream.write(buffer, 0, count);
                    entryBytesRead += count;

                    // Report progress.
                    fireCompressProgress(new ProgressEvent(this, entryBytesRead,
                            entryBytesWrite, OperationType.Compression));

                    if (loopFlag != 0) {
                        break;
                    }
                }

                // Fire event - compressive completion event.
                fireCompressedFile(new EntryCompletedEvent(this, oneFile));
                zipArchiveOutputStream.closeEntry();
                fileInputStream.close();
            } catch (Exception e) {
                throw new ArchiveException(e);
            } finally {
                try {
                    zipArchiveOutputStream.closeEntry();
                    fileInputStream.close();
                } catch (Exception e) {
                }
            }
            if (loopFlag != 0) {
                break;
            }
        }
    }

    /**
     * Computes total size of the files in bytes
     *
     * @param files array of the files
     * @return total length of files in bytes
     */
    private long totalSize(File[] files) {
        int loopFlag = ZipArchiver.loopFlag;
        long results = 0;
        for (File file : files) {
            results += file.length();
            if (loopFlag != 0) {
                break;
            }
        }
        return results;
    }

    /**
     * Computes total size of the files in bytes
     *
     * @param files vector of the files
     * @return total length of files in bytes
     */
    private long totalSize(Vector files) {
        int loopFlag = ZipArchiver.loopFlag;
        long result = 0;
        Enumeration enumeration = files.elements();
        while (enumeration.hasMoreElements()) {
            result += ((File) enumeration.nextElement()).length();

            if (loopFlag != 0) {
                break;
            }
        }
        return result;
    }

    /**
     * Sets the suspended flag.
     */
    public void suspend() {
        suspended = true;
    }

    /**
     * Clears the suspended flag.
     */
    public void resume() {
        suspended = false;
    }


    /**
     * Returns whether the suspended flag is set.
     *
     * @return This object is suspended.
     */
    public boolean isSuspended() {
        return suspended;
    }


    /**
     * Compressess and puts a list of files into zip archive.
     *
     * @param zipFile zip archive
     * @param files   list of files
     * @throws ArchiveException If some exception occur, exception will be thrown
     */
    public void zipFiles(File zipFile, Vector files) throws ArchiveException {
        int loopFlag = ZipArchiver.loopFlag;
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFile
                    .getAbsolutePath()));
            byte[] buf = new byte[ZipArchiver.BUFFER_SIZE];
            double currentProgress = 0.0;
            long progressMax = sumSizes(files);

            for (Iterator i = files.iterator(); i.hasNext();) {
                File file = (File) i.next();
                if (file.isDirectory()) {
                    Vector recFiles = listFilesRecursive(file.getAbsolutePath());
                    for (Iterator it = recFiles.iterator(); it.hasNext();) {
                        File toCompress = (File) it.next();
                        ZipEntry ze = new ZipEntry(toCompress.getAbsolutePath()
                                .substring(
                                        file.getAbsolutePath().lastIndexOf(
                                                file.getName())).replace(File.separatorChar, FORWARD_SLASH));
                        out.putNextEntry(ze);
                        FileInputStream in = new FileInputStream(toCompress);
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                            currentProgress += len;
                            // Report progress.
                            fireCompressProgress(new ProgressEvent(this,
                                    currentProgress, progressMax,
                                    OperationType.Compression));
                            if (loopFlag != 0) {
                                break;
                            }
                        }
                        // Fire event - compressed file event.
                        fireCompressedFile(new EntryCompletedEvent(this, toCompress));
                        in.close();
                        out.closeEntry();
                    }
                }

                if (file.isFile()) {
                    ZipEntry ze = new ZipEntry(file.getAbsolutePath()
                            .substring(
                                    file.getAbsolutePath().lastIndexOf(
                                            file.getName())));
                    out.putNextEntry(ze);
                    FileInputStream in = new FileInputStream(file);
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                        currentProgress += len;
                        // Report progress.
                        fireCompressProgress(new ProgressEvent(this, currentProgress,
                                progressMax, OperationType.Compression));
                        if (loopFlag != 0) {
                            break;
                        }
                    }
                    // Fire event - compressed file event.
                    fireCompressedFile(new EntryCompletedEvent(this, file));
                    in.close();
                    out.closeEntry();
                }
                if (loopFlag != 0) {
                    break;
                }
            }
            out.finish();
        } catch (Throwable te) {
            throw new ArchiveException(te);
        } finally {
            try {
                out.flush();
                out.finish();
                out.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Computes total length of the given files and directories
     *
     * @param files list of files
     * @return total length of files in bytes
     */
    public long sumSizes(Vector files) {
        int loopFlag = ZipArchiver.loopFlag;
        long size = 0;
        for (Iterator i = files.iterator(); i.hasNext();) {
            File file = (File) i.next();
            if (file.isFile()) {
                size += file.length();
                if (loopFlag != 0) {
                    size += FileSizes.sizeOf(file, true);
                }
            } else {
                size += FileSizes.sizeOf(file, true);
            }

            if (loopFlag != 0) {
                break;
            }
        }
        return size;
    }


    /**
     * Lists all files under a folder (recursively)
     *
     * @param dirPath folder address to be listted
     * @return Vector files of the folder and its sub-folders
     */
    public static Vector listFilesRecursive(String dirPath) {
        int loopFlag = ZipArchiver.loopFlag;
        Vector results = new Vector();
        File directory = new File(dirPath);
        File[] fileInDirectory = directory.listFiles();
        for (int i = 0; i < fileInDirectory.length; i++) {
            File oneFile = fileInDirectory[i];
            if (oneFile.isDirectory()) {
                results.addAll(listFilesRecursive(oneFile.getAbsolutePath()));
                if (loopFlag != 0) {
                    results.add(oneFile);
                }
            } else {
                results.add(oneFile);
            }

            if (loopFlag != 0) {
                break;
            }
        }
        return results;
    }

    /**
     * Extract to the same directory as archive
     *
     * @param zipArchive archive file.
     * @throws ArchiveException Generic exception occured during archive creation that
     *                          may also "wrap" another exception occured.
     */
    public void unzip(File zipArchive) throws ArchiveException {
        unzipTo(zipArchive, new File(zipArchive.getAbsoluteFile().getParent()));
    }

    /**
     * Checks whether this entry is a file
     *
     * @param zipEntry currently processed zip entry
     */

    private boolean isFileEntry(ZipEntry zipEntry) {
        return !zipEntry.getName().endsWith(String.valueOf(FORWARD_SLASH)) ||
                !zipEntry.getName().endsWith(String.valueOf(BACKSLASH));
    }

    /**
     * Extract zip archive to the given destination
     *
     * @param archive     archive to extract
     * @param destination of archived files
     * @throws ArchiveException Generic exception occured during archive creation that
     *                          may also "wrap" another exception occured.
     */
    public void unzipTo(File archive, File destination) throws ArchiveException {
        int loopFlag = ZipArchiver.loopFlag;
        ZipInputStream in = null;
        ZipEntry zipEntry;
        try {
            // The name of the entry being extracted from the archive.
            String entryName = "";
            FileInputStream is = new FileInputStream(archive);
            in = new ZipInputStream(new BufferedInputStream(is));
            byte[] barray = new byte[BUFFER_SIZE];
            while ((zipEntry = in.getNextEntry()) != null) {
                if (isFileEntry(zipEntry)) {

                    String archiveAbsPath = destination.
                            getAbsolutePath().replace(BACKSLASH, FORWARD_SLASH);
                    entryName = zipEntry.getName().replace(BACKSLASH, FORWARD_SLASH);
                    if (!destination.isDirectory()) {
                        throw new ArchiveException(STRINGS[1]
                                + destination.getName() + STRINGS[2]);
                    }

                    String fileName = archiveAbsPath + FORWARD_SLASH + entryName;

                    // Reject entries that would be written outside the destination directory.
                    String destinationPath = destination.getCanonicalPath();
                    String destinationPrefix = destinationPath.endsWith(File.separator)
                            ? destinationPath : destinationPath + File.separator;
                    String targetPath = new File(fileName).getCanonicalPath();
                    if (!targetPath.equals(destinationPath) && !targetPath.startsWith(destinationPrefix)) {
                        throw new ArchiveException("Entry is outside of the destination directory: "
                                + entryName);
                    }

                    // created directories if needed
                    int index = fileName.lastIndexOf(FORWARD_SLASH);
                    String parentDir = fileName.substring(0, index);

                    ensureDirectory(parentDir);

                    // uncompress data into
                    if (index != fileName.length() - 1) {
                        FileOutputStream fos = new FileOutputStream(fileName);
                        BufferedOutputStream dest = new BufferedOutputStream(fos,
                                BUFFER_SIZE);
                        int count;
                        while ((count = in.read(barray, 0, BUFFER_SIZE)) != -1) {
                            dest.write(barray, 0, count);
                            fireDecompressProgress(new DataTransferEvent(this, count,
                                    OperationType.Decompression));
                            if (loopFlag != 0) {
                                break;
                            }
                        }
                        dest.flush();
                        dest.close();

                        fos.flush();
                        fos.close();
                    }
                    fireExtractedFile(new ExtractedFileEvent(this,
                            new File(fileName)));
                    if (loopFlag != 0) {
                        break;
                    }
                }
            }
        } catch (Throwable te) {
            throw new ArchiveException(te);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }


    /**
     * Creates the directories
     *
     * @param pathName Path to create directory.
     * @throws java.io.IOException In case of I/O exception
     */
    private void ensureDirectory(String pathName) throws IOException {
        File file = new File(pathName);
        if (file.exists()) {
            return;
        }
        if (!file.mkdirs()) {
            throw new IOException(STRINGS[3]);
        }
    }


    public void addListener(ArchiveListener listener) {
        listeners.add(listener);
    }



    public void removeListener(ArchiveListener listener) {
        listeners.remove(listener);
    }


    /**
     * Fires decompressive transfer event.
     *
     * @param transferEvent Decompressive transfer event to fire.
     */
    protected void fireDecompressProgress(DataTransferEvent transferEvent) {
        int loopFlag = ZipArchiver.loopFlag;
        for (ArchiveListener listener : listeners) {
            listener.onDecompressProgress(transferEvent);
            if (loopFlag != 0) {
                break;
            }
        }
    }

    /**
     * Fires compressive progress event.
     *
     * @param progressEvent Compressive progress event to fire.
     */
    protected void fireCompressProgress(ProgressEvent progressEvent) {
        int loopFlag = ZipArchiver.loopFlag;
        for (ArchiveListener listener : listeners) {
            listener.onCompressProgress(progressEvent);
            if (loopFlag != 0) {
                break;
            }
        }
    }

    /**
     * Fires compressed file event.
     *
     * @param fileEvent compress file event to fire.
     */
    protected void fireCompressedFile(EntryCompletedEvent fileEvent) {
        int loopFlag = ZipArchiver.loopFlag;
        for (ArchiveListener listener : listeners) {
            listener.onFileCompressed(fileEvent);
            if (loopFlag != 0) {
                break;
            }
        }
    }

    /**
     * Fires extracted file event.
     *
     * @param fileEvent extracted file event to fire.
     */
    protected void fireExtractedFile(ExtractedFileEvent fileEvent) {
        int loopFlag = ZipArchiver.loopFlag;
        for (ArchiveListener listener : listeners) {
            listener.onFileExtracted(fileEvent);
            if (loopFlag != 0) {
                break;
            }
        }
    }


    /**
     * Returns a {@link File} object for {@code entryName} plus the archive suffix in {@code destination},
     * if {@code destination} represents a directory, otherwise returns {@code destination}.
     *
     * @param destination  destination. Directory or file
     * @param entryName    entry name
     */
    private File resolveEntryFile(File destination, String entryName) {
        return destination.isDirectory() ? new File(destination, entryName + STRINGS[0]) : destination;
    }

    /** Encrypted string pool. */
    private static final String[] STRINGS;
    static {
        String[] strings = new String[4];
        strings[0] = ".zip";
        strings[1] = "Cannot unzip into ";
        strings[2] = ": it is not a directory";
        strings[3] = decode("");
        STRINGS = strings;
    }

    /**
     * Decodes a string of the pool by XOR with a repeating five-value key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0: key = 113; break;
                case 1: key = 77; break;
                case 2: key = 53; break;
                case 3: key = 18; break;
                default: key = 61;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
