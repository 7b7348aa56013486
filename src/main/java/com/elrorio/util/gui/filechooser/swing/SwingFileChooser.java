/*
 * Wraps a single JFileChooser that is reused for every open, so the last directory and selection
 * remain between calls. Each dialog's result goes to the listener before open returns.
 */
package com.elrorio.util.gui.filechooser.swing;

import com.elrorio.util.gui.filechooser.FileChooser;
import com.elrorio.util.gui.filechooser.FileChooserListener;

import java.awt.Component;

import javax.swing.JFileChooser;

public class SwingFileChooser implements FileChooser {
  /** the dialog owner */
  protected final Component parent;
  /** the underlying chooser */
  protected final JFileChooser chooser;

  /**
   * Creates a new <code>SwingFileChooser</code> instance.
   */
  public SwingFileChooser(Component parent) {
    this.parent = parent;
    chooser = new JFileChooser();
    // init runs at the end of construction, after chooser is assigned, so a subclass can configure
    // it, but before the subclass's own field initializers run.
    init();
  }

  /**
   * {@inheritDoc}
   */
  public void open(FileChooserListener listener) {
    if (chooser.showDialog(parent, null) != JFileChooser.APPROVE_OPTION) {
      listener.cancel(this);
      return;
    }

    listener.approve(this, chooser.getSelectedFile());
  }

  public void cancel() {}

  protected void init() { /* hook to extend */ }
}
