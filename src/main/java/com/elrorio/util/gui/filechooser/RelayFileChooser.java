package com.elrorio.util.gui.filechooser;

import com.elrorio.util.Assert;

import java.io.File;

/**
 * Relays the results of an underlying {@link FileChooser} to a {@link FileSelectionListener}.
 */
public class RelayFileChooser implements ListenableFileChooser, FileChooserListener {
  /** the underlying file chooser */
  private final FileChooser chooser;
  /** the value of the listener */
  private FileSelectionListener listener;

  /**
   * Creates a new <code>RelayFileChooser</code> instance.
   */
  public RelayFileChooser(FileChooser chooser) {
    Assert.notNull(chooser);
    this.chooser = chooser;
  }

  /**
   * {@inheritDoc}
   */
  public void setListener(FileSelectionListener listener) {
    Assert.notNull(listener);
    this.listener = listener;
    chooser.open(this);
  }

  /**
   * {@inheritDoc}
   */
  public void approve(FileChooser source, File selected) {
    listener.approve(this, selected);
  }

  /**
   * {@inheritDoc}
   */
  public void cancel(FileChooser source) {
    listener.cancel(this);
  }
}
