/*
 * Callback receiving the ErrorDialog on which an event occurred.
 */
package com.elrorio.util.gui.error.swing;

public interface ErrorDialogListener {

  void onDialogEvent(ErrorDialog dialog);
}
