package com.elrorio.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files whose names the filter accepts.
 */
public class PatternFileFilter implements FileFilter {

    private final Filter filter;

    public PatternFileFilter(Filter filter) {
        this.filter = filter;
    }

    public boolean accept(File file) {
        return filter.accept(file.getName());
    }
}
