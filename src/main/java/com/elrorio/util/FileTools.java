package com.elrorio.util;

import java.io.File;
import java.io.IOException;

public final class FileTools {

    /**
     * Creates a directory with its missing parents and returns it.
     */
    public static File makeDirectories(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException(dir.getPath());
        }
        return dir;
    }

    private FileTools() {
    }
}
