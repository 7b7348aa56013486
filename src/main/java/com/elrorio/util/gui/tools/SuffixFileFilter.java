package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A <code>FileFilter</code> that accepts any directory and any file whose name ends
 * with one of a list of suffixes.
 */
public class SuffixFileFilter extends FileFilter {

  /** a human-readable description of these file filters */
  protected String description;
  /** the underlying extensions */
  protected String[] extensions;

  /**
   * Creates a new <code>SuffixFileFilter</code> instance.
   *
   * @param description a human-readable description of these file filters
   * @param extensions a list of extensions (suffixes) used to filter file names
   */
  public SuffixFileFilter(String description, String[] extensions) {
    Assert.notNull(description);
    Assert.notNull(extensions);
    this.description = description;
    this.extensions = extensions;
  }

  /**
   * @inheritDoc
   */
  public boolean accept(File f) {
    return f.isDirectory() || (f.isFile() && endsWithAny(f.getName()));
  }

  protected boolean endsWithAny(String name) {
    for (int i = 0; i < extensions.length; ++i) {
      if (name.endsWith(extensions[i])) return true;
    }

    return false;
  }

  /**
   * @inheritDoc
   */
  public String getDescription() {
    return this.description;
  }

}
