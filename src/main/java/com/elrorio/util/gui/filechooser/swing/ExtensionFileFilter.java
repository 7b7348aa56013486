package com.elrorio.util.gui.filechooser.swing;

import com.elrorio.util.Assert;
import com.elrorio.util.CollectionUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {
  /** a human-readable description of the filtered files */
  private final String description;
  /** the matching extensions */
  private final String[] extensions;

  /**
   * Creates a new <code>ExtensionFileFilter</code> instance.
   *
   * @param description a description of the filtered files
   * @param extensions the matching extensions
   */
  public ExtensionFileFilter(String description, String... extensions) {
    Assert.notNull(description);
    this.description = description;
    Assert.notNull(extensions);
    this.extensions = extensions;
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
    return CollectionUtils.find(extensions, new EndsWithPredicate(f.getName())) != null;
  }
}
