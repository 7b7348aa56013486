/*
 * A DataSource backed by one file path, opening plain file streams on it.
 */
package com.elrorio.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileSource implements DataSource {

    private final File file;

    public FileSource(File file) {
        this.file = file;
    }

    public FileSource(String path) {
        this(new File(path));
    }

    public boolean readAllowed() {
        // Directories and missing files are reported as not readable.
        return file.isFile() && file.canRead();
    }

    public boolean writeAllowed() {
        // A file that does not exist yet is writable if its parent directory is; getAbsoluteFile
        // gives a bare name such as data.bin a parent.
        return file.exists() ? file.canWrite() : file.getAbsoluteFile().getParentFile().canWrite();
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }

    public OutputStream getOutputStream() throws IOException {
        // Opening for output truncates an existing file.
        return new FileOutputStream(file);
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
