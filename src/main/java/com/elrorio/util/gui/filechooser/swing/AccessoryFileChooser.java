/*
 * Each call to open builds a new Swing dialog that shows only files, adds a preview accessory, and
 * reports the result to the given listener before returning. The chooser listens to every dialog
 * it builds, and changes to targetProperty send the new value's text to the shared preview.
 * Subclasses can adjust each dialog through configure.
 */
package com.elrorio.util.gui.filechooser.swing;

import com.elrorio.util.Assert;
import com.elrorio.util.gui.filechooser.FileChooser;
import com.elrorio.util.gui.filechooser.FileChooserListener;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFileChooser;

public class AccessoryFileChooser implements FileChooser, PropertyChangeListener {
  /** the dialog owner */
  protected final Component parent;
  /** the preview component */
  private final PreviewComponent accessory;
  /** the name of the property whose changes update the preview */
  private static final String targetProperty = "".intern();

  /**
   * Creates a new <code>AccessoryFileChooser</code> instance.
   */
  public AccessoryFileChooser(Component parent, PreviewComponent accessory) {
    this.parent = parent;
    Assert.notNull(accessory);
    this.accessory = accessory;
  }

  /**
   * Creates a new <code>AccessoryFileChooser</code> instance.
   */
  public AccessoryFileChooser(Component parent) {
    this(parent, new ImagePreviewPanel());
  }

  /**
   * {@inheritDoc}
   */
  public void open(FileChooserListener listener) {
    // A new JFileChooser on every call, so no selection, directory or filter state carries over
    // from one open to the next.
    JFileChooser chooser = createChooser();
    // Any result other than approve, such as a cancel, a closed window or a dialog error, is
    // reported to the listener as a cancel.
    if (chooser.showDialog(parent, null) != JFileChooser.APPROVE_OPTION) {
      listener.cancel(this);
      return;
    }

    listener.approve(this, chooser.getSelectedFile());
  }

  public void cancel() {}

  /**
   * {@inheritDoc}
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String propName = evt.getPropertyName();

    // Events for other properties are ignored, and a null new value leaves the current preview
    // image unchanged.
    if (!targetProperty.equals(propName)) return;

    if (evt.getNewValue() != null) accessory.setImage(evt.getNewValue().toString());
  }

  private JFileChooser createChooser() {
    JFileChooser chooser = new JFileChooser();
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setAcceptAllFileFilterUsed(false);
    chooser.setAccessory(accessory.getComponent());
    chooser.addPropertyChangeListener(this);
    configure(chooser);
    return chooser;
  }

  protected void configure(JFileChooser chooser) { /* hook to extend */ }
}
