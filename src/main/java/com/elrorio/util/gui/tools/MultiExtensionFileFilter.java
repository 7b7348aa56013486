/*
 * Accepts directories and any file whose name ends with one of the given extensions, and gives a
 * description for a file chooser's filter list.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.gui.filechooser.swing.EndsWithPredicate;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MultiExtensionFileFilter extends FileFilter {

    private final String[] extensions;
    private final String description;



    /**
     * Creates a new <code>MultiExtensionFileFilter</code> instance.
     */
    public MultiExtensionFileFilter(String[] extensions, String description) {
        Assert.notNull(extensions);
        this.extensions = extensions;
        Assert.notNull(description);
        this.description = description;
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return description;
    }

    /**
     * {@inheritDoc}
     */
    public boolean accept(File f) {
        return f.isDirectory() || matchesExtension(f);
    }

    private boolean matchesExtension(File f) {
        // EndsWithPredicate holds the file name and tests whether it ends with each extension,
        // case-sensitively. For example, "photo.png" with {".png", ".jpg"} matches on ".png", but
        // "PHOTO.PNG" does not.
        return CollectionUtils.find(extensions, new EndsWithPredicate(f.getName())) != null;
    }
}
