/*
 * File filter that accepts only regular files, so directories and missing paths are rejected.
 */
package com.elrorio.util;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    public boolean accept(File file) {
        return file.isFile();
    }
}
